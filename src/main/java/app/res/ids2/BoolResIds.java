/*
 * Declares four named boolean resource identifiers as mutable public static int fields.
 */
package app.res.ids2;

public final class BoolResIds {
    public static int is_dark_mode =  2131034124;

    public static int is_super_large_width =  2131034133;

    public static int is_unfold_layout =  2131034134;

    public static int is_unfold_or_landscape =  2131034135;
}
