/*
 * Holds integer ids for the doodle engine's toolkit strings, exposed as static constants so code
 * can name a string by field instead of by raw number.
 */
package com.valberen.vfxsdk.doodleengine;

/** Resource ids of the doodle engine's strings. */
public final class StringRes {
    /**
     * Each field is a compile-time constant, so its value is inlined into calling code; changing a
     * value means recompiling every class that reads it.
     */
    public static final int de_toolkit_ballpen = 0x7f1000a5;
    public static final int de_toolkit_cancel = 0x7f1000a8;
    public static final int de_toolkit_color_picker = 0x7f1000ab;
    public static final int de_toolkit_color_picker_grid = 0x7f1000ac;
    public static final int de_toolkit_color_picker_ring = 0x7f1000ad;
    /**
     * All values in this class are distinct and rise in declaration order, with gaps between some
     * of them.
     */
    public static final int de_toolkit_erase = 0x7f1000b3;
    public static final int de_toolkit_eraser = 0x7f1000b8;
    public static final int de_toolkit_eraser_disable_colorpicker = 0x7f1000b9;
    public static final int de_toolkit_geometry = 0x7f1000ba;
    public static final int de_toolkit_geometry_arrow = 0x7f1000bb;
    public static final int de_toolkit_geometry_circle = 0x7f1000bc;
    public static final int de_toolkit_geometry_line = 0x7f1000bd;
    public static final int de_toolkit_geometry_rectangle = 0x7f1000be;
    public static final int de_toolkit_is_erase_all_strokes = 0x7f1000c0;
    public static final int de_toolkit_lasso = 0x7f1000c1;
    public static final int de_toolkit_lasso_disable_colorpicker = 0x7f1000c2;
    public static final int de_toolkit_mark = 0x7f1000c3;
    public static final int de_toolkit_palette = 0x7f1000c9;
    public static final int de_toolkit_pen = 0x7f1000cb;
    public static final int de_toolkit_pencil = 0x7f1000cc;
    public static final int de_toolkit_stroke_weight = 0x7f1000d5;
    public static final int de_toolkit_switch_color = 0x7f1000d6;
    public static final int de_toolkit_switch_erase_size = 0x7f1000d8;

    /**
     * A private constructor, together with the final class, means no instance or subclass can
     * exist; only the static fields are used.
     */
    private StringRes() {
    }
}
