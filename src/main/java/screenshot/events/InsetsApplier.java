package screenshot.events;

import android.graphics.Rect;

/**
 * A view that lays its content out inside the given window insets.
 */
public interface InsetsApplier {
    void applyInsets(Rect insets);
}
