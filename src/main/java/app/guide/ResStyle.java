package app.guide;

import com.oplus.screenshot.R;

/**
 * Style resource ids of the gesture guides.
 */
public final class ResStyle {
    public static int COUIAlertDialog_Bottom = R.style.COUIAlertDialog_Bottom;
    public static int Theme_COUI_Main = R.style.Theme_COUI_Main;
}
