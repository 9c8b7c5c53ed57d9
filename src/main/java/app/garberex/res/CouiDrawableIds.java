/*
 * Declares named integer drawable identifiers for the coui progress and rating widgets as mutable
 * public static int fields that are read by name at run time and cannot serve as switch case
 * labels.
 */
package app.garberex.res;

public final class CouiDrawableIds {

    public static int coui_install_load_progress_circle_load =  2131231623;

    public static int coui_install_load_progress_circle_pause =  2131231624;

    public static int coui_install_load_progress_circle_reload =  2131231625;

    public static int coui_progress_indeterminate_horizontal =  2131231675;

    public static int coui_progressbar_indeterminate1 =  2131231677;

    public static int coui_progressbar_indeterminate2 =  2131231678;

    public static int coui_progressbar_indeterminate3 =  2131231679;

    /**
     * Big and small stars each have half, off and on entries, six separate values in all, and no
     * method here maps a rating to one of them.
     */
    public static int coui_rate_star_big_half =  2131231681;

    public static int coui_rate_star_big_off =  2131231682;

    public static int coui_rate_star_big_on =  2131231683;

    public static int coui_rate_star_small_half =  2131231684;

    public static int coui_rate_star_small_off =  2131231685;

    public static int coui_rate_star_small_on =  2131231686;

    public static int coui_ratingbar_drawable_big =  2131231687;

    public static int coui_ratingbar_drawable_small =  2131231688;
}
