/*
 * Holds attribute resource identifiers as public static ints, one per RecyclerView attribute; the
 * same numbers reappear inside StyleableIds.RecyclerView.
 */
package recyclerview;

public final class AttrIds {
    /**
     * Fields are not final, so any value here can be reassigned at runtime.
     */
    public static int spanCount = 2130970443;
    public static int reverseLayout = 2130970375;
    public static int recyclerViewStyle = 2130970370;
    public static int fastScrollVerticalThumbDrawable = 2130969817;
    public static int fastScrollVerticalTrackDrawable = 2130969818;
    public static int fastScrollHorizontalThumbDrawable = 2130969815;
    public static int fastScrollHorizontalTrackDrawable = 2130969816;
    public static int layoutManager = 2130970023;
    public static int stackFromEnd = 2130970459;
    public static int fastScrollEnabled = 2130969814;
}
