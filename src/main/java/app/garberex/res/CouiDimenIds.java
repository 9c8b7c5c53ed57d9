/*
 * Declares named integer dimension identifiers for the coui loading, circular progress and
 * install/download progress widgets, one public static int per name. The class only holds these
 * values; it has no lookup, grouping or derived sizes. Because the fields are not final, callers
 * read them at run time, other code can reassign them, and none of them can be a switch case label
 * or annotation value.
 */
package app.garberex.res;

public final class CouiDimenIds {

    /**
     * The large, medium and default circle-loading stroke widths are independent values, and none
     * is scaled from another.
     */
    public static int coui_circle_loading_large_strokewidth =  2131165602;

    public static int coui_circle_loading_medium_strokewidth =  2131165603;

    public static int coui_circle_loading_strokewidth =  2131165604;

    public static int coui_circular_progress_default_length =  2131165605;

    public static int coui_circular_progress_default_padding =  2131165606;

    /**
     * The error, pause and shadow entries for the circular progress are separate values that
     * drawing code must read one by one, since the class offers no grouping by state.
     */
    public static int coui_circular_progress_error_diameter =  2131165607;

    public static int coui_circular_progress_error_icon_circle_bias =  2131165608;

    public static int coui_circular_progress_error_icon_circle_radius =  2131165609;

    public static int coui_circular_progress_error_icon_rect_bias =  2131165610;

    public static int coui_circular_progress_error_icon_rect_height =  2131165611;

    public static int coui_circular_progress_error_icon_rect_width =  2131165612;

    public static int coui_circular_progress_error_stroke_width =  2131165613;

    public static int coui_circular_progress_large_length =  2131165614;

    public static int coui_circular_progress_large_stroke_width =  2131165615;

    public static int coui_circular_progress_medium_length =  2131165616;

    public static int coui_circular_progress_medium_stroke_width =  2131165617;

    public static int coui_circular_progress_pause_icon_rect_gap =  2131165618;

    public static int coui_circular_progress_pause_icon_rect_height =  2131165619;

    public static int coui_circular_progress_pause_icon_rect_radius =  2131165620;

    public static int coui_circular_progress_pause_icon_rect_width =  2131165621;

    public static int coui_circular_progress_shadow_radius =  2131165622;

    public static int coui_circular_progress_shadow_x_bias =  2131165623;

    public static int coui_circular_progress_shadow_y_bias =  2131165624;

    /**
     * Circle-size entries for the install/download progress come first, followed by the non-circle
     * height, width, radius and text-size entries, each with its own value.
     */
    public static int coui_install_download_progress_circle_height =  2131165966;

    public static int coui_install_download_progress_circle_round_border_radius =  2131165967;

    public static int coui_install_download_progress_circle_width =  2131165968;

    public static int coui_install_download_progress_default_circle_radius =  2131165969;

    public static int coui_install_download_progress_height =  2131165970;

    public static int coui_install_download_progress_height_large =  2131165971;

    public static int coui_install_download_progress_round_border_radius =  2131165972;

    /**
     * A distinct identifier next to the plain and small border radius entries; nothing here
     * combines them, so any sum or difference is left to the caller.
     */
    public static int coui_install_download_progress_round_border_radius_offset =  2131165973;

    public static int coui_install_download_progress_round_border_radius_small =  2131165974;

    public static int coui_install_download_progress_textsize =  2131165975;

    public static int coui_install_download_progress_textsize_large =  2131165976;

    public static int coui_install_download_progress_width =  2131165977;

    /**
     * Sits beside the plain and large width entries but holds a value of its own, and choosing
     * among the three is left to the caller.
     */
    public static int coui_install_download_progress_width_in_foreign_language =  2131165978;

    public static int coui_install_download_progress_width_large =  2131165979;

    /**
     * The loading sizes come in width and height pairs, such as coui_loading_large_width and
     * coui_loading_large_height, and each half of a pair must be read separately.
     */
    public static int coui_loading_large_height =  2131166017;

    public static int coui_loading_large_width =  2131166018;

    public static int coui_loading_max_large_height =  2131166019;

    public static int coui_loading_max_large_width =  2131166020;

    public static int coui_loading_menu_icon_margin_horizontal =  2131166021;

    public static int coui_loading_small_height =  2131166022;

    public static int coui_loading_small_width =  2131166023;

    public static int coui_loading_small_width_in_menu =  2131166024;

    public static int coui_loading_textview_bottom_margin =  2131166025;

    public static int coui_loading_textview_left_margin =  2131166026;

    public static int coui_loading_textview_top_margin =  2131166027;

    public static int coui_loading_textview_top_margin_small =  2131166028;

    /**
     * The default, large, medium and refresh loading-view sizes are each their own width and
     * height pair with no shared value.
     */
    public static int coui_loading_view_default_height =  2131166029;

    public static int coui_loading_view_default_length =  2131166030;

    public static int coui_loading_view_default_width =  2131166031;

    public static int coui_loading_view_large_height =  2131166032;

    public static int coui_loading_view_large_width =  2131166033;

    public static int coui_loading_view_medium_height =  2131166034;

    public static int coui_loading_view_medium_width =  2131166035;

    public static int coui_loading_view_refresh_height =  2131166036;

    public static int coui_loading_view_refresh_width =  2131166037;

    public static int coui_lottie_loading_view_large_height =  2131166038;

    public static int coui_lottie_loading_view_large_width =  2131166039;

    public static int coui_lottie_loading_view_small_height =  2131166040;

    public static int coui_lottie_loading_view_small_width =  2131166041;

    /**
     * Final entry; like the others it is mutable and not a compile-time constant, so callers get
     * whatever value it holds when they read it.
     */
    public static int coui_upload_or_download_strokewidth =  2131166606;
}
