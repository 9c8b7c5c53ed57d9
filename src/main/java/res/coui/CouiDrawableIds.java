/*
 * Holds one public static int field, red_dot_stroke_circle, assigned a fixed number.
 */
package res.coui;

public final class CouiDrawableIds {
    public static int red_dot_stroke_circle = 2131232244;
}
