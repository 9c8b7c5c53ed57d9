/*
 * Holds three public static int fields named for red-dot widget styles, with consecutive values.
 */
package res.coui;

public final class CouiStyleIds {
    public static int Widget_COUI_COUIHintRedDot = 2131821796;
    public static int Widget_COUI_COUIHintRedDot_Small = 2131821797;
    public static int Widget_COUI_COUIHintRedDot_Stroke = 2131821798;
}
