/*
 * Gathers the snack bar's dimension resource ids as static int fields: the margins, action width,
 * icon width, bottom margin and single-line radius. Some fields take their value from R.dimen and
 * others hold a literal id. Code reads all of them by these names.
 */
package ag;

import com.oplus.screenshot.R;

/**
 * The fields are not final, so they are not compile-time constants: callers read each value at run
 * time instead of copying it in.
 */
public final class MessageType {
    public static int coui_snack_bar_action_margin_bottom_multi_lines = 2131166396;
    public static int coui_snack_bar_action_margin_horizontal = R.dimen.coui_snack_bar_action_margin_horizontal;
    public static int coui_snack_bar_action_margin_top_horizontal = 2131166401;
    public static int coui_snack_bar_action_margin_vertical = 2131166404;
    public static int coui_snack_bar_action_max_width = 2131166405;
    public static int coui_snack_bar_child_margin_horizontal = R.dimen.coui_snack_bar_child_margin_horizontal;
    public static int coui_snack_bar_child_margin_horizontal_no_icon = R.dimen.coui_snack_bar_child_margin_horizontal_no_icon;
    public static int coui_snack_bar_child_margin_vertical = 2131166415;
    public static int coui_snack_bar_child_margin_vertical_multi_lines = 2131166416;
    public static int coui_snack_bar_context_margin_start_with_icon = 2131166419;
    public static int coui_snack_bar_icon_width = 2131166422;
    public static int coui_snack_bar_margin_bottom = 2131166424;
    public static int coui_snack_bar_radius_single_line = 2131166429;
}
