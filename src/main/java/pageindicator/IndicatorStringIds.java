/*
 * Resource identifiers for the indicator's description and end-of-content strings.
 */
package pageindicator;

public final class IndicatorStringIds {
    public static int indicator_content_description = 2131755304;
    public static int indicator_content_end = 2131755305;
}
