/*
 * Holds one public static int field, red_dot_with_number_description, with a fixed number.
 */
package res.coui;

public final class StringIds {
    public static int red_dot_with_number_description = 2131623938;
}
