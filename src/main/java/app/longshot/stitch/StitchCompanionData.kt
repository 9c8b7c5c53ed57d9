/*
 * Holds the matching child rectangles found against the previous screen and the previous shot,
 * plus a count of repeated scrolls.
 */
package app.longshot.stitch

import android.graphics.Rect

data class StitchCompanionData(

    /**
     * 上屏和截图找出来的相同子区域的位置.
     */
    val lastSameChildRect: Rect = Rect(),

    /**
     * 上次截图和当前截图找出来的相同子区域的位置.
     */
    val currSameChildRect: Rect = Rect(),

    /**
     * 再次滚动的次数
     */
    var scrollAgainCount: Int = 0,
)
