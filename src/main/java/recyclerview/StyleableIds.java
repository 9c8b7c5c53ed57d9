/*
 * Pairs an attribute id array for RecyclerView with index constants naming each array slot, so a
 * styled attribute can be read by position.
 */
package recyclerview;

public final class StyleableIds {
    /**
     * Sorted ascending; index 10 holds 2130970443, equal to AttrIds.spanCount, so reordering
     * entries requires renumbering the constants below.
     */
    public static int[] RecyclerView = {16842948, 16842987, 16842993, 2130969814, 2130969815, 2130969816, 2130969817, 2130969818, 2130970023, 2130970375, 2130970443, 2130970459};
    public static int RecyclerView_android_orientation = 0;
    public static int RecyclerView_android_clipToPadding = 1;
    public static int RecyclerView_android_descendantFocusability = 2;
    public static int RecyclerView_fastScrollEnabled = 3;
    public static int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
    public static int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
    public static int RecyclerView_fastScrollVerticalThumbDrawable = 6;
    public static int RecyclerView_fastScrollVerticalTrackDrawable = 7;
    public static int RecyclerView_layoutManager = 8;
    public static int RecyclerView_reverseLayout = 9;
    public static int RecyclerView_spanCount = 10;
    public static int RecyclerView_stackFromEnd = 11;
}
