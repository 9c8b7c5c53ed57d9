/*
 * Declares named integer dimension identifiers, from M4, M8, M9 and TD06 through the compat,
 * notification and evf entries, as public static int fields. Being non-final, they are read at run
 * time, can be reassigned by any code, and cannot appear as switch case labels.
 */
package app.res.ids2;

public final class DimenResIds {

    /**
     * M4, M8, M9 and TD06 are used exactly by these names, each holds its own value, and nothing
     * here relates them.
     */
    public static int M4 =  2131165190;

    public static int M8 =  2131165194;

    public static int M9 =  2131165195;

    public static int TD06 =  2131165199;

    public static int area_frame_line_touch_width =  2131165334;

    public static int compat_button_inset_horizontal_material =  2131165377;

    public static int compat_button_inset_vertical_material =  2131165378;

    public static int compat_button_padding_horizontal_material =  2131165379;

    public static int compat_button_padding_vertical_material =  2131165380;

    public static int compat_control_corner_material =  2131165381;

    public static int compat_notification_large_icon_max_height =  2131165382;

    public static int compat_notification_large_icon_max_width =  2131165383;

    public static int default_system_radius =  2131166685;

    /**
     * The evf_* entries are separate values, and evf_mid_line_length_half is not computed from any
     * other field here.
     */
    public static int evf_corner_line_length =  2131166862;

    public static int evf_frame_width =  2131166863;

    public static int evf_line_width =  2131166864;

    public static int evf_mid_line_length_half =  2131166865;

    public static int notification_action_icon_size =  2131167405;

    public static int notification_action_text_size =  2131167406;

    public static int notification_big_circle_margin =  2131167407;

    public static int notification_content_margin_start =  2131167408;

    /**
     * The notification_large_icon width and height entries are separate from
     * compat_notification_large_icon_max_width and max_height, which hold other values.
     */
    public static int notification_large_icon_height =  2131167409;

    public static int notification_large_icon_width =  2131167410;

    public static int notification_main_column_padding_top =  2131167411;

    public static int notification_media_narrow_margin =  2131167412;

    public static int notification_right_icon_size =  2131167413;

    public static int notification_right_side_padding_top =  2131167414;

    public static int notification_small_icon_background_padding =  2131167415;

    public static int notification_small_icon_size_as_large =  2131167416;

    public static int notification_subtext_size =  2131167417;

    public static int notification_top_pad =  2131167418;

    public static int notification_top_pad_large_text =  2131167419;

    /**
     * Last entry; the class has no method that lists or looks up entries, so adding a dimension
     * means adding a field.
     */
    public static int second_height =  2131167509;
}
