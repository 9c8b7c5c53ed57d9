/*
 * Mutable record of one comparison between a last and a current rect and index, with flags for
 * match, bottom, blocked scrolling and rescroll. update swaps in new rects by reference, and
 * isRectChanged compares them.
 */
package app.longshot.stitch

import android.graphics.Rect

data class LongshotFindResult (

    var lastRect: Rect = Rect(),

    var currRect: Rect = Rect(),

    var lastIndex: Int = -1,

    var currIndex: Int = -1,

    var isPixel: Boolean = false,

    var isBottom: Boolean = false,

    var isMatched: Boolean = false,

    var isScrollBlocked: Boolean = false,

    var isNeedScrollAgain: Boolean = false,
) {
    /**
     * These defaults leave the index range unbounded until callers narrow it.
     */
    var minIndex = Int.MIN_VALUE

    var maxIndex = Int.MAX_VALUE

    /**
     * Only the horizontal edges are compared. For example, last (0,100,1080,900) and current
     * (0,300,1080,1200) count as unchanged, while an empty rect on either side counts as changed.
     */
    fun isRectChanged(): Boolean {
        if (lastRect.isEmpty) {
            return true
        }
        if (currRect.isEmpty) {
            return true
        }
        if (lastRect.left != currRect.left) {
            return true
        }
        if (lastRect.right != currRect.right) {
            return true
        }
        return false
    }

    fun update(lastRect: Rect, currRect: Rect, lastIndex: Int, currIndex: Int) {
        this.lastRect = lastRect
        this.currRect = currRect
        this.lastIndex = lastIndex
        this.currIndex = currIndex
    }
}
