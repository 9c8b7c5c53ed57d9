/*
 * Holds one resource identifier for the page indicator description string.
 */
package pageindicator;

public final class IndicatorStrings {
    public static int coui_page_indicator_description = 2131623936;
}
