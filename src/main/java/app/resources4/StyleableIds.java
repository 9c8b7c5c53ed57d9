/*
 * Pairs attribute-id arrays with index constants: each array lists attribute ids, and each
 * constant named array_attribute holds that attribute's position in its array. When an array is
 * passed to Android's obtainStyledAttributes, the TypedArray returned keeps the same order, so a
 * constant picks out one attribute's value. Entries follow ASCII order of the field names, which
 * is why a capital G puts BackGroundEnlargeScale ahead of BackgroundColor. COUISectionSeekBar is
 * empty and has no constants. Arrays and constants are public and non-final, and a constant only
 * stays right while its array's order stays the same.
 */
package app.resources4;

/**
 * Styleable attribute IDs for COUI components.
 */
public final class StyleableIds {
    // COUIIntentSeekBar styleable IDs
    public static int[] COUIIntentSeekBar = new int[] {
            AttrIds.couiSeekBarIsFollowThumb,
            AttrIds.couiSeekBarSecondaryProgressColor,
    };
    /**
     * COUIIntentSeekBar holds two ids, so its only valid positions are 0, here
     * couiSeekBarIsFollowThumb, and 1 below.
     */
    public static int COUIIntentSeekBar_couiSeekBarIsFollowThumb = 0;
    /**
     * Second and last entry; a third attribute appended to COUIIntentSeekBar would need a new
     * constant of 2.
     */
    public static int COUIIntentSeekBar_couiSeekBarSecondaryProgressColor = 1;

    // COUISeekBar styleable IDs
    public static int[] COUISeekBar = new int[] {
            AttrIds.couiSeekBarAdaptiveVibrator,
            AttrIds.couiSeekBarBackGroundEnlargeScale,
            AttrIds.couiSeekBarBackgroundColor,
            AttrIds.couiSeekBarBackgroundHeight,
            AttrIds.couiSeekBarBackgroundHighlightColor,
            AttrIds.couiSeekBarBackgroundRadius,
            AttrIds.couiSeekBarBackgroundRoundCornerWeight,
            AttrIds.couiSeekBarDeformation,
            AttrIds.couiSeekBarEnableVibrator,
            AttrIds.couiSeekBarInnerShadowSize,
            AttrIds.couiSeekBarMaxWidth,
            AttrIds.couiSeekBarMinHeight,
            AttrIds.couiSeekBarPhysicsEnable,
            AttrIds.couiSeekBarProgressColor,
            AttrIds.couiSeekBarProgressEnlargeScale,
            AttrIds.couiSeekBarProgressFull,
            AttrIds.couiSeekBarProgressHeight,
            AttrIds.couiSeekBarProgressPaddingHorizontal,
            AttrIds.couiSeekBarProgressRadius,
            AttrIds.couiSeekBarProgressRoundCornerWeight,
            AttrIds.couiSeekBarProgressScaleRadius,
            AttrIds.couiSeekBarShadowColor,
            AttrIds.couiSeekBarShadowSize,
            AttrIds.couiSeekBarShowGlitterEffect,
            AttrIds.couiSeekBarShowProgress,
            AttrIds.couiSeekBarShowText,
            AttrIds.couiSeekBarShowThumb,
            AttrIds.couiSeekBarStartMiddle,
            AttrIds.couiSeekBarText,
            AttrIds.couiSeekBarTextColor,
            AttrIds.couiSeekBarTextMarginTop,
            AttrIds.couiSeekBarThumbColor,
            AttrIds.couiSeekBarThumbOutRadius,
            AttrIds.couiSeekBarThumbShadowColor,
            AttrIds.couiSeekBarThumbShadowSize,
    };
    /**
     * COUISeekBar holds 35 ids, indexed 0 through 34 without gaps, in the same order as the array.
     */
    public static int COUISeekBar_couiSeekBarAdaptiveVibrator = 0;
    public static int COUISeekBar_couiSeekBarBackGroundEnlargeScale = 1;
    public static int COUISeekBar_couiSeekBarBackgroundColor = 2;
    public static int COUISeekBar_couiSeekBarBackgroundHeight = 3;
    public static int COUISeekBar_couiSeekBarBackgroundHighlightColor = 4;
    public static int COUISeekBar_couiSeekBarBackgroundRadius = 5;
    public static int COUISeekBar_couiSeekBarBackgroundRoundCornerWeight = 6;
    /**
     * Worked count: AdaptiveVibrator at 0, BackGroundEnlargeScale at 1 and the five Background
     * entries at 2 to 6 put Deformation at 7.
     */
    public static int COUISeekBar_couiSeekBarDeformation = 7;
    public static int COUISeekBar_couiSeekBarEnableVibrator = 8;
    public static int COUISeekBar_couiSeekBarInnerShadowSize = 9;
    public static int COUISeekBar_couiSeekBarMaxWidth = 10;
    public static int COUISeekBar_couiSeekBarMinHeight = 11;
    public static int COUISeekBar_couiSeekBarPhysicsEnable = 12;
    public static int COUISeekBar_couiSeekBarProgressColor = 13;
    public static int COUISeekBar_couiSeekBarProgressEnlargeScale = 14;
    /**
     * ProgressFull at 15 follows ProgressColor at 13 and ProgressEnlargeScale at 14, since C and E
     * sort before F.
     */
    public static int COUISeekBar_couiSeekBarProgressFull = 15;
    public static int COUISeekBar_couiSeekBarProgressHeight = 16;
    public static int COUISeekBar_couiSeekBarProgressPaddingHorizontal = 17;
    public static int COUISeekBar_couiSeekBarProgressRadius = 18;
    public static int COUISeekBar_couiSeekBarProgressRoundCornerWeight = 19;
    public static int COUISeekBar_couiSeekBarProgressScaleRadius = 20;
    public static int COUISeekBar_couiSeekBarShadowColor = 21;
    public static int COUISeekBar_couiSeekBarShadowSize = 22;
    /**
     * ShowGlitterEffect at 23 has no counterpart in COUIVerticalSeekBar, nor do InnerShadowSize,
     * ShadowColor, ShadowSize, StartMiddle and the two thumb shadow entries.
     */
    public static int COUISeekBar_couiSeekBarShowGlitterEffect = 23;
    public static int COUISeekBar_couiSeekBarShowProgress = 24;
    public static int COUISeekBar_couiSeekBarShowText = 25;
    public static int COUISeekBar_couiSeekBarShowThumb = 26;
    /**
     * StartMiddle at 27 sorts after the four Show entries at 23 to 26 because h comes before t.
     */
    public static int COUISeekBar_couiSeekBarStartMiddle = 27;
    public static int COUISeekBar_couiSeekBarText = 28;
    public static int COUISeekBar_couiSeekBarTextColor = 29;
    public static int COUISeekBar_couiSeekBarTextMarginTop = 30;
    public static int COUISeekBar_couiSeekBarThumbColor = 31;
    public static int COUISeekBar_couiSeekBarThumbOutRadius = 32;
    public static int COUISeekBar_couiSeekBarThumbShadowColor = 33;
    /**
     * Last index, 34, is one less than the array length of 35; inserting an attribute anywhere but
     * the end would shift every constant after it by one.
     */
    public static int COUISeekBar_couiSeekBarThumbShadowSize = 34;

    // COUISectionSeekBar styleable IDs (empty array)
    public static int[] COUISectionSeekBar = new int[] {};

    // COUIVerticalSeekBar styleable IDs
    public static int[] COUIVerticalSeekBar = new int[] {
            AttrIds.couiVerticalSeekBarAdaptiveVibrator,
            AttrIds.couiVerticalSeekBarBackGroundEnlargeScale,
            AttrIds.couiVerticalSeekBarBackGroundRadiusEnlargeScale,
            AttrIds.couiVerticalSeekBarBackgroundColor,
            AttrIds.couiVerticalSeekBarBackgroundHighlightColor,
            AttrIds.couiVerticalSeekBarBackgroundRadius,
            AttrIds.couiVerticalSeekBarBackgroundRoundCornerWeight,
            AttrIds.couiVerticalSeekBarBackgroundWidth,
            AttrIds.couiVerticalSeekBarDeformation,
            AttrIds.couiVerticalSeekBarEnableVibrator,
            AttrIds.couiVerticalSeekBarMaxHeight,
            AttrIds.couiVerticalSeekBarMinWidth,
            AttrIds.couiVerticalSeekBarPhysicsEnable,
            AttrIds.couiVerticalSeekBarProgressColor,
            AttrIds.couiVerticalSeekBarProgressEnlargeScale,
            AttrIds.couiVerticalSeekBarProgressFull,
            AttrIds.couiVerticalSeekBarProgressPaddingVertical,
            AttrIds.couiVerticalSeekBarProgressRadius,
            AttrIds.couiVerticalSeekBarProgressRadiusEnlargeScale,
            AttrIds.couiVerticalSeekBarProgressRoundCornerWeight,
            AttrIds.couiVerticalSeekBarProgressScaleRadius,
            AttrIds.couiVerticalSeekBarProgressWidth,
            AttrIds.couiVerticalSeekBarShowProgress,
            AttrIds.couiVerticalSeekBarShowText,
            AttrIds.couiVerticalSeekBarShowThumb,
            AttrIds.couiVerticalSeekBarText,
            AttrIds.couiVerticalSeekBarTextColor,
            AttrIds.couiVerticalSeekBarTextMarginTop,
            AttrIds.couiVerticalSeekBarThumbColor,
            AttrIds.couiVerticalSeekBarThumbOutRadius,
    };
    /**
     * COUIVerticalSeekBar holds 30 ids, indexed 0 through 29; these constants only apply to a
     * TypedArray read against this array.
     */
    public static int COUIVerticalSeekBar_couiVerticalSeekBarAdaptiveVibrator = 0;
    public static int COUIVerticalSeekBar_couiVerticalSeekBarBackGroundEnlargeScale = 1;
    /**
     * BackGroundRadiusEnlargeScale exists only in this array and pushes later entries down, so
     * BackgroundColor is 3 here but 2 in COUISeekBar; constants from one array do not fit the
     * other.
     */
    public static int COUIVerticalSeekBar_couiVerticalSeekBarBackGroundRadiusEnlargeScale = 2;
    public static int COUIVerticalSeekBar_couiVerticalSeekBarBackgroundColor = 3;
    public static int COUIVerticalSeekBar_couiVerticalSeekBarBackgroundHighlightColor = 4;
    public static int COUIVerticalSeekBar_couiVerticalSeekBarBackgroundRadius = 5;
    public static int COUIVerticalSeekBar_couiVerticalSeekBarBackgroundRoundCornerWeight = 6;
    /**
     * BackgroundWidth at 7 stands where COUISeekBar has BackgroundHeight at 3; the vertical array
     * swaps height and width names, as with MaxHeight at 10 and MinWidth at 11.
     */
    public static int COUIVerticalSeekBar_couiVerticalSeekBarBackgroundWidth = 7;
    public static int COUIVerticalSeekBar_couiVerticalSeekBarDeformation = 8;
    public static int COUIVerticalSeekBar_couiVerticalSeekBarEnableVibrator = 9;
    public static int COUIVerticalSeekBar_couiVerticalSeekBarMaxHeight = 10;
    public static int COUIVerticalSeekBar_couiVerticalSeekBarMinWidth = 11;
    public static int COUIVerticalSeekBar_couiVerticalSeekBarPhysicsEnable = 12;
    public static int COUIVerticalSeekBar_couiVerticalSeekBarProgressColor = 13;
    public static int COUIVerticalSeekBar_couiVerticalSeekBarProgressEnlargeScale = 14;
    public static int COUIVerticalSeekBar_couiVerticalSeekBarProgressFull = 15;
    public static int COUIVerticalSeekBar_couiVerticalSeekBarProgressPaddingVertical = 16;
    public static int COUIVerticalSeekBar_couiVerticalSeekBarProgressRadius = 17;
    /**
     * ProgressRadiusEnlargeScale at 18 follows ProgressRadius at 17, since a name that extends
     * another sorts after it.
     */
    public static int COUIVerticalSeekBar_couiVerticalSeekBarProgressRadiusEnlargeScale = 18;
    public static int COUIVerticalSeekBar_couiVerticalSeekBarProgressRoundCornerWeight = 19;
    public static int COUIVerticalSeekBar_couiVerticalSeekBarProgressScaleRadius = 20;
    /**
     * ProgressWidth at 21 takes the place of COUISeekBar's ProgressHeight at 16.
     */
    public static int COUIVerticalSeekBar_couiVerticalSeekBarProgressWidth = 21;
    public static int COUIVerticalSeekBar_couiVerticalSeekBarShowProgress = 22;
    public static int COUIVerticalSeekBar_couiVerticalSeekBarShowText = 23;
    public static int COUIVerticalSeekBar_couiVerticalSeekBarShowThumb = 24;
    public static int COUIVerticalSeekBar_couiVerticalSeekBarText = 25;
    public static int COUIVerticalSeekBar_couiVerticalSeekBarTextColor = 26;
    public static int COUIVerticalSeekBar_couiVerticalSeekBarTextMarginTop = 27;
    public static int COUIVerticalSeekBar_couiVerticalSeekBarThumbColor = 28;
    /**
     * Last index, 29, is the 30-entry array length minus one.
     */
    public static int COUIVerticalSeekBar_couiVerticalSeekBarThumbOutRadius = 29;
}
