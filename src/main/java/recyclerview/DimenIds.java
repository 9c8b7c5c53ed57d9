/*
 * Holds dimension resource identifiers as public static ints for fast-scroll thickness, margin and
 * minimum range, plus item touch drag and swipe limits.
 */
package recyclerview;

public final class DimenIds {
    public static int fastscroll_minimum_range = 2131166870;
    public static int item_touch_helper_max_drag_scroll_per_frame = 2131166955;
    public static int item_touch_helper_swipe_escape_max_velocity = 2131166956;
    public static int item_touch_helper_swipe_escape_velocity = 2131166957;
    public static int fastscroll_default_thickness = 2131166868;
    public static int fastscroll_margin = 2131166869;
}
