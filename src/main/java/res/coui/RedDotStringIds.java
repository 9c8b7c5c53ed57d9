/*
 * Holds two public static int fields for red dot texts, with consecutive values.
 */
package res.coui;

public final class RedDotStringIds {
    public static int red_dot_description = 2131755450;
    public static int red_dot_more = 2131755451;
}
