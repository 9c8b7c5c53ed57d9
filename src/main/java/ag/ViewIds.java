/*
 * Holds four public static int fields for snack bar views; as they are not final, other code can
 * reassign them.
 */
package ag;

public final class ViewIds {
    public static int iv_snack_bar_icon = 2131296759;
    public static int snack_bar = 2131297150;
    public static int tv_snack_bar_action = 2131297304;
    public static int tv_snack_bar_content = 2131297305;
}
