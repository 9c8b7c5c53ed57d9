/*
 * Declares named integer color identifiers as mutable public static int fields that callers read
 * at run time; being non-final, they cannot be switch case labels and can be reassigned.
 */
package app.res.ids2;

public final class ColorResIds {

    public static int androidx_core_ripple_material_light =  2131099798;

    public static int androidx_core_secondary_text_default_material_light =  2131099799;

    public static int evf_frame_line_color =  2131101152;

    public static int evf_line_color =  2131101153;

    public static int evf_line_stroke_color =  2131101154;

    public static int float_bg_color =  2131101167;

    public static int float_bg_color_os13 =  2131101168;

    public static int notification_action_color_filter =  2131101683;

    public static int notification_icon_bg_color =  2131101684;
}
