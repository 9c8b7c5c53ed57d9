package com.valberen.vfxsdk.doodleengine;

/** Resource ids of the doodle engine's styles (from the engine's R). */
public final class StyleIds {
    public static final int COUIAlertDialog_Bottom = R.style.COUIAlertDialog_Bottom;
    public static final int DePopupAniStyle = R.style.DePopupAniStyle;
    public static final int DeTextView_CheckedWeight = R.style.DeTextView_CheckedWeight;
    public static final int DeTextView_UncheckedWeight = R.style.DeTextView_UncheckedWeight;

    private StyleIds() {
    }
}
