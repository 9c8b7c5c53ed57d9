/*
 * Each int array lists the attribute ids of one scroll view attribute set, and each index field
 * gives one attribute's position in its array. For example,
 * COUIMaxHeightScrollView_scrollViewMaxHeight is 1, which selects 2130970391.
 */
package ui.scroll.attrs;

/**
 * 滚动页面相关自定义属性
 */
public final class CouiScrollAttrs {

    /**
     * The three single-entry arrays hold the same id, 2130969321, so index 0 reads the same
     * attribute in each.
     */
    public static int[] COUIScrollView = {
            2130969321
    };

    public static int COUIScrollView_couiScrollViewEnableVibrator = 0;

    public static int[] COUINestedScrollView = {
            2130969321
    };

    public static int COUINestedScrollView_couiScrollViewEnableVibrator = 0;

    public static int[] COUIHorizontalScrollView = {
            2130969321
    };

    public static int COUIHorizontalScrollView_couiScrollViewEnableVibrator = 0;

    public static int[] COUIMaxHeightScrollView = {
            2130970390,
            2130970391,
            2130970392
    };

    public static int COUIMaxHeightScrollView_scrollViewInterceptWhenCannotScroll = 0;

    public static int COUIMaxHeightScrollView_scrollViewMaxHeight = 1;

    public static int COUIMaxHeightScrollView_scrollViewMinHeight = 2;
}
