package app.resources4;

/**
 * String resource IDs for SeekBar components.
 */
public final class StringIds {
    public static int coui_seek_bar_role_description = 2131755166;
}
