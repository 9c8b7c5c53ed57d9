/*
 * Callback receiving a view's new and previous width and height.
 */
package app.view.callback;

import android.view.View;

public interface ViewSizeListener {
    void onSizeChanged(View view, int w, int h, int oldw, int oldh);
}
