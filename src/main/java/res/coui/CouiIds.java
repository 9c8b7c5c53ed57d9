/*
 * Holds public static int fields named after shapes, point modes and tag view parts, each a
 * distinct fixed number that readers look up by field name.
 */
package res.coui;

public final class CouiIds {
    /**
     * Fields are not final, so code reading them gets the current value, and any code can
     * overwrite it.
     */
    public static int circle = 2131296452;
    public static int largeCircle = 2131296766;
    public static int largeOval = 2131296767;
    public static int largerCircle = 2131296771;
    public static int middleCircle = 2131296855;
    public static int noPoint = 2131296904;
    public static int pointNumStroke = 2131296989;
    public static int pointOnlyStroke = 2131296990;
    public static int pointWithNum = 2131296991;
    public static int ponitOnly = 2131296992;
    public static int rectangle = 2131297025;
    public static int roundRect = 2131297054;
    public static int smallCircle = 2131297140;
    public static int smallOval = 2131297142;
    public static int tagBackground = 2131297202;
    public static int tagImageView = 2131297203;
    public static int tagLeftImageView = 2131297204;
    public static int tagTextView = 2131297205;
}
