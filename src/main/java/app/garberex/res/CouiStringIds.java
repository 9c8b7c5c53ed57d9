/*
 * Declares named integer string identifiers for the coui install-progress, loading and lottie
 * labels as mutable public static int fields that are read by name at run time.
 */
package app.garberex.res;

public final class CouiStringIds {

    public static int coui_install_download_progress_textview =  2131755141;

    public static int coui_install_load_progress_apostrophe =  2131755142;

    public static int coui_loading_view_access_string =  2131755146;

    /**
     * The dark, plain and light entries for each size are separate values, and matching one to the
     * current theme is left to the caller.
     */
    public static int coui_lottie_loading_large_dark_json =  2131755148;

    public static int coui_lottie_loading_large_json =  2131755149;

    public static int coui_lottie_loading_large_light_json =  2131755150;

    public static int coui_lottie_loading_small_dark_json =  2131755151;

    public static int coui_lottie_loading_small_json =  2131755152;

    public static int coui_lottie_loading_small_light_json =  2131755153;
}
