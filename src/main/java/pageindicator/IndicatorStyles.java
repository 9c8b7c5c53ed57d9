/*
 * Resource identifiers for the page indicator's default, dark and light widget styles.
 */
package pageindicator;

public final class IndicatorStyles {
    public static int Widget_COUI_COUIPageIndicator = 2131821817;
    public static int Widget_COUI_COUIPageIndicator_Dark = 2131821818;
    public static int Widget_COUI_COUIPageIndicator_Light = 2131821819;
}
