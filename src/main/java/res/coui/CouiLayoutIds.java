/*
 * Holds a single public static int field, coui_tag_view_layout, with a fixed number.
 */
package res.coui;

public final class CouiLayoutIds {
    public static int coui_tag_view_layout = 2131493042;
}
