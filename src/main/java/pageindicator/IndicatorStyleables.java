/*
 * Two attribute-id arrays, each with its own set of index constants. Both arrays hold the same ten
 * ids as the matching IndicatorAttrs fields, in ascending order. Each index constant gives its
 * attribute's position in the array.
 */
package pageindicator;

public final class IndicatorStyleables {
    public static int[] COUIPageIndicator;
    public static int[] COUIPageIndicator2;
    /**
     * The constants are declared out of order but cover 0 through 9 once each; for example,
     * dotSpacing 7 points at the eighth entry, which is IndicatorAttrs.dotSpacing.
     */
    public static int COUIPageIndicator_dotIsStrokeStyle = 3;
    public static int COUIPageIndicator_dotStrokeWidth = 8;
    public static int COUIPageIndicator_dotClickable = 0;
    public static int COUIPageIndicator_dotColor = 1;
    public static int COUIPageIndicator_dotCornerRadius = 2;
    public static int COUIPageIndicator_dotSize = 4;
    public static int COUIPageIndicator_dotSizeSmall = 6;
    public static int COUIPageIndicator_dotSizeMedium = 5;
    public static int COUIPageIndicator_dotSpacing = 7;
    public static int COUIPageIndicator_traceDotColor = 9;
    public static int COUIPageIndicator2_dotIsStrokeStyle = 3;
    public static int COUIPageIndicator2_dotStrokeWidth = 8;
    public static int COUIPageIndicator2_dotClickable = 0;
    public static int COUIPageIndicator2_dotColor = 1;
    public static int COUIPageIndicator2_dotCornerRadius = 2;
    public static int COUIPageIndicator2_dotSize = 4;
    public static int COUIPageIndicator2_dotSizeSmall = 6;
    public static int COUIPageIndicator2_dotSizeMedium = 5;
    public static int COUIPageIndicator2_dotSpacing = 7;
    public static int COUIPageIndicator2_traceDotColor = 9;

    static {
        // Reordering either array without updating its index constants would make each index read
        // a different attribute.
        COUIPageIndicator = new int[]{2130969715, 2130969716, 2130969717, 2130969718, 2130969719, 2130969720, 2130969721, 2130969722, 2130969723, 2130970693};
        COUIPageIndicator2 = new int[]{2130969715, 2130969716, 2130969717, 2130969718, 2130969719, 2130969720, 2130969721, 2130969722, 2130969723, 2130970693};
    }
}
