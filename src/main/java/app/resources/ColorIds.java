/*
 * Holds one colour resource id as a fixed integer rather than from R.
 */
package app.resources;

public final class ColorIds {
    public static int color_F5F5F5 = 0x7f0600bb;
}
