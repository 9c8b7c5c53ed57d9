/*
 * Callback receiving a view's changed text with start, removed and inserted counts.
 */
package app.view.callback;

import android.view.View;

public interface ViewTextListener {
    void onTextChanged(View view, CharSequence text, int start, int before, int after);
}
