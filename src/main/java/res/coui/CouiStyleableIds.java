/*
 * Pairs public int arrays with index fields. Each array lists attribute numbers in ascending
 * order, and each field named Array_attr gives the position of attr in that array, so code can
 * look up an entry by index.
 */
package res.coui;

public final class CouiStyleableIds {
    /**
     * Sixteen entries, so valid indices run 0 to 15; couiHintRedPointMode = 7 selects 2130969195
     * here.
     */
    public static int[] COUIHintRedDot = {2130969139, 2130969147, 2130969163, 2130969185, 2130969190, 2130969193,
            2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969233, 2130969234, 2130969262, 2130969385,
            2130969386};
    /**
     * Left unassigned, so it takes the default 0 and points at the first entry; the same holds for
     * every index field below without an initializer.
     */
    public static int COUIHintRedDot_couiCornerRadius;
    public static int COUIHintRedDot_couiDotDiameter = 1;
    public static int COUIHintRedDot_couiEllipsisDiameter = 2;
    public static int COUIHintRedDot_couiHeight = 3;
    public static int COUIHintRedDot_couiHintRedDotColor = 4;
    public static int COUIHintRedDot_couiHintRedDotTextColor = 5;
    public static int COUIHintRedDot_couiHintRedDotType = 6;
    public static int COUIHintRedDot_couiHintRedPointMode = 7;
    public static int COUIHintRedDot_couiHintRedPointNum = 8;
    public static int COUIHintRedDot_couiHintRedPointText = 9;
    public static int COUIHintRedDot_couiHintTextSize = 10;
    public static int COUIHintRedDot_couiLargeTextSize = 11;
    public static int COUIHintRedDot_couiLargeWidth = 12;
    public static int COUIHintRedDot_couiMediumWidth = 13;
    public static int COUIHintRedDot_couiSmallTextSize = 14;
    public static int COUIHintRedDot_couiSmallWidth = 15;
    /**
     * Shares two values with COUIHintRedDot: 2130969195 sits at index 7 there and index 2 here, so
     * the same attribute needs a different index field for each array.
     */
    public static int[] COUIRedDotFrameLayout = {2130968634, 2130968635, 2130969195, 2130969197};
    public static int COUIRedDotFrameLayout_anchorViewDpSize;
    public static int COUIRedDotFrameLayout_anchorViewShapeType = 1;
    public static int COUIRedDotFrameLayout_couiHintRedPointMode = 2;
    public static int COUIRedDotFrameLayout_couiHintRedPointText = 3;
    /**
     * Nine entries, indices 0 to 8. Editing an array means updating every index field after the
     * change, or lookups land on the wrong attribute.
     */
    public static int[] COUITagBackgroundView = {2130969052, 2130969440, 2130969441, 2130969442, 2130969443, 2130969446,
            2130969447, 2130969448, 2130969449};
    public static int COUITagBackgroundView_couiColorBackgroundWithTag;
    public static int COUITagBackgroundView_couiTagBLCornerRadius = 1;
    public static int COUITagBackgroundView_couiTagBRCornerRadius = 2;
    public static int COUITagBackgroundView_couiTagBackgroundColor = 3;
    public static int COUITagBackgroundView_couiTagCornerRadius = 4;
    public static int COUITagBackgroundView_couiTagStrokeColor = 5;
    public static int COUITagBackgroundView_couiTagStrokeWidth = 6;
    public static int COUITagBackgroundView_couiTagTLCornerRadius = 7;
    public static int COUITagBackgroundView_couiTagTRCornerRadius = 8;
    /**
     * Two entries: repeat limit at 0, speed at 1.
     */
    public static int[] COUITagMarqueeScrollView = {2130969444, 2130969445};
    public static int COUITagMarqueeScrollView_couiTagMarqueeRepeatLimit;
    public static int COUITagMarqueeScrollView_couiTagMarqueeSpeed = 1;
    /**
     * Seven entries, matching the COUITagView_ fields 0 through 6.
     */
    public static int[] COUITagView = {2130969149, 2130969150, 2130969450, 2130969451, 2130969452, 2130969453,
            2130969454};
    public static int COUITagView_couiDrawableTagViewImage;
    public static int COUITagView_couiDrawableTagViewImageTint = 1;
    public static int COUITagView_couiTagViewLeftDrawable = 2;
    public static int COUITagView_couiTagViewLeftDrawableTint = 3;
    public static int COUITagView_couiTagViewText = 4;
    public static int COUITagView_couiTagViewTextColor = 5;
    public static int COUITagView_couiTagViewTextSize = 6;
}
