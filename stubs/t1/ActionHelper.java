// Stand-in for the UI kit's action-text helper (obfuscated package kept as callers use it): action text in medium weight.
package t1;

import android.graphics.Typeface;
import android.widget.TextView;

public final class ActionHelper {
    private ActionHelper() {
    }

    public static void applyActionStyle(TextView view) {
        if (view != null) {
            view.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        }
    }
}
