package events;

import android.view.View;

/**
 * Looks up the views of a shown screenshot window.
 */
public interface WindowViewFinder {
    <T extends View> T findViewById(int id);
}
