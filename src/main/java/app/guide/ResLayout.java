/*
 * Exposes the gesture guide layout ids as static int fields. Each field takes its value from the
 * app's generated R class when the class initialises.
 */
package app.guide;

import com.oplus.screenshot.R;

/**
 * Layout resource ids of the gesture guides.
 */
public final class ResLayout {
    /**
     * These fields are not final, so code elsewhere can reassign them at run time.
     */
    public static int guide_gestures_page_learning = R.layout.guide_gestures_page_learning;
    public static int guide_gestures_page_learning_item = R.layout.guide_gestures_page_learning_item;
    public static int guide_gestures_teach_activity_browse = R.layout.guide_gestures_teach_activity_browse;
    public static int guide_gestures_teach_widget = R.layout.guide_gestures_teach_widget;
    public static int panel_pager_multiple_page_guides = R.layout.panel_pager_multiple_page_guides;
    public static int panel_pencil_screenshot_guilde = R.layout.panel_pencil_screenshot_guilde;
    public static int panel_screenshot_guide = R.layout.panel_screenshot_guide;
}
