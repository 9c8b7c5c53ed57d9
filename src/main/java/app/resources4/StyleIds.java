/*
 * Holds style resource ids as int literals for each seekbar variant in a base and a _Dark form,
 * plus a _Light form for the vertical bar only, and Widget_COUI_SeekBar.
 */
package app.resources4;

/**
 * Style resource IDs for SeekBar components.
 */
public final class StyleIds {
    public static int COUIIntentSeekBar = 2131820945;
    public static int COUIIntentSeekBar_Dark = 2131820946;
    public static int COUISectionSeekBar = 2131821013;
    public static int COUISectionSeekBar_Dark = 2131821014;
    public static int COUISeekBar = 2131821015;
    public static int COUISeekBar_Dark = 2131821016;
    public static int COUIVerticalSeekBar = 2131821033;
    public static int COUIVerticalSeekBar_Dark = 2131821034;
    public static int COUIVerticalSeekBar_Light = 2131821035;
    public static int Widget_COUI_SeekBar = 2131821879;
}
