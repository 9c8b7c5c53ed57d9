package com.valberen.vfxsdk.doodleengine;

/** Styleable attribute sets of the doodle engine's views (from the engine's R). */
public final class StyleableIds {
    public static final int[] Toolkit = R.styleable.Toolkit;
    public static final int Toolkit_compact = R.styleable.Toolkit_compact;

    private StyleableIds() {
    }
}
