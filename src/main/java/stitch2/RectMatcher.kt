/*
 * Compares rectangles within a pixel tolerance. isSimilarRect lets top and bottom each differ by
 * up to diff but requires equal left and right edges, while isSimilarHeight compares only heights.
 */
package stitch2

import android.graphics.Rect
import kotlin.math.abs

object RectMatcher {
    @JvmStatic
    fun isSimilarRect(rect1: Rect, rect2: Rect, diff: Int): Boolean {
        // Example: tops 100 and 103 with diff 3 pass, while tops 100 and 104 fail.
        if (abs(rect1.top - rect2.top) > diff) return false
        if (abs(rect1.bottom - rect2.bottom) > diff) return false
        if (rect1.left != rect2.left) return false
        if (rect1.right != rect2.right) return false
        return true
    }

    @JvmStatic
    fun isSimilarHeight(rect1: Rect, rect2: Rect, diff: Int): Boolean {
        val height1 = rect1.height()
        val height2 = rect2.height()
        if (abs(height1 - height2) > diff) return false
        return true
    }
}
