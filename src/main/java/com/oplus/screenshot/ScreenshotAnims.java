package com.oplus.screenshot;

/** Style resources of the screenshot app. */
public final class ScreenshotAnims {
    public static int Theme_COUI_Dialog_Alert = R.style.Theme_COUI_Dialog_Alert;
}
