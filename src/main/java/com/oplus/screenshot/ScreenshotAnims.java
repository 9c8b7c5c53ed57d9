/*
 * Holds style ids copied from R.style, covering dialog styles and themes as well as the dialog
 * enter animation style; every field equals its R.style entry.
 */
package com.oplus.screenshot;

/** Style and window animation resource ids used by the screenshot windows. */
public final class ScreenshotAnims {
    /**
     * Holds only static fields; the private constructor stops instances being made.
     */
    private ScreenshotAnims() {
    }

    public static final int COUIAlertDialog_Bottom = R.style.COUIAlertDialog_Bottom;

    public static final int DeToolkitTheme_Day = R.style.DeToolkitTheme_Day;

    public static final int DeToolkitTheme_Night = R.style.DeToolkitTheme_Night;

    public static final int DialogTheme = R.style.DialogTheme;

    public static final int MyWaitDialog = R.style.MyWaitDialog;

    public static final int ScreenshotDialogEnterAnim = R.style.ScreenshotDialogEnterAnim;

    public static final int Theme_COUI_Dialog_Alert = R.style.Theme_COUI_Dialog_Alert;

    public static final int Theme_COUI_Main = R.style.Theme_COUI_Main;

    public static final int Theme_COUI_Main_Dark = R.style.Theme_COUI_Main_Dark;
}
