package screenshot.events;

import android.view.View;

/**
 * Looks up a view in the window a screenshot UI shows.
 */
public interface ViewFinder {
    <T extends View> T findViewById(int id);
}
