/*
 * Declares named integer color identifiers for the coui widget set as public static int fields.
 * Being non-final, each value is read at run time, cannot be used as a switch case label, and can
 * be overwritten by other code.
 */
package app.garberex.res;

public final class CouiColorIds {

    public static int couiLoadingViewMediumColor =  2131099950;

    public static int coui_circular_progress_shadow_color =  2131100343;

    /**
     * The primary and secondary track tint entries hold different values and neither is derived
     * from the other.
     */
    public static int coui_circular_progressbar_default_track_primary_tint =  2131100344;

    public static int coui_circular_progressbar_default_track_secondary_tint =  2131100345;

    public static int coui_install_load_progress_circle_color_pause =  2131100837;

    public static int coui_install_load_progress_circle_color_reload =  2131100838;

    public static int coui_install_load_progress_text_color_in_progress =  2131100839;

    public static int coui_loading_view_backgroud_circle__default_color =  2131100861;

    public static int coui_loading_view_default_color =  2131100862;

    /**
     * Normal, disabled, dark and light variants of the progress bar colors are separate fields,
     * and nothing here picks one by state or theme, so the caller has to choose.
     */
    public static int coui_progressbar_background_color_disabled =  2131100939;

    public static int coui_progressbar_background_color_normal =  2131100940;

    public static int coui_progressbar_background_dark_color_disabled =  2131100941;

    public static int coui_progressbar_background_dark_color_normal =  2131100942;

    public static int coui_progressbar_background_light_color_disabled =  2131100943;

    public static int coui_progressbar_background_light_color_normal =  2131100944;

    public static int coui_progressbar_background_selector =  2131100945;

    public static int coui_progressbar_color_disabled =  2131100946;

    public static int coui_progressbar_dark_color_disabled =  2131100947;

    public static int coui_progressbar_light_color_disabled =  2131100948;

    public static int coui_progressbar_progress_color_disabled =  2131100949;

    public static int coui_progressbar_progress_dark_color_disabled =  2131100950;

    public static int coui_progressbar_progress_light_color_disabled =  2131100951;

    public static int coui_progressbar_progress_selector =  2131100952;

    public static int coui_tint_selector =  2131101071;

    public static int coui_upload_or_download_paintcolor =  2131101081;
}
