/*
 * Integer resource identifiers for the page indicator's theme attributes, one per name. The fields
 * are static and not final, so their values can be reassigned at runtime.
 */
package pageindicator;

public final class IndicatorAttrs {
    public static int couiPageIndicatorStyle = 2130969277;
    public static int dotClickable = 2130969715;
    public static int dotColor = 2130969716;
    public static int dotCornerRadius = 2130969717;
    public static int dotIsStrokeStyle = 2130969718;
    public static int dotSize = 2130969719;
    public static int dotSizeMedium = 2130969720;
    public static int dotSizeSmall = 2130969721;
    public static int dotSpacing = 2130969722;
    public static int dotStrokeWidth = 2130969723;
    public static int traceDotColor = 2130970693;
}
