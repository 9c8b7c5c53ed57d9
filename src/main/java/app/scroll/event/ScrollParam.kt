/*
 * Holds the values for one scroll step: the count, the x coordinate, start and end y, a blocked
 * flag, an optional step rate and an optional extra step limit. The secondary constructor derives
 * these from a swipe rect and an optional StitchResult. The step starts at the rect's bottom and
 * ends at its top unless the stitch result supplies a top limit. Equality and hashing cover every
 * field.
 */
package app.scroll.event

import android.graphics.Rect
import app.longshot.stitch.StitchResult

class ScrollParam(
        /**
         * 滚动参数：
         * + 计数 [shoutCount]
         * + 坐标X [scrollX]
         * + 起始坐标Y [startY]：默认为 swipeRect 的底部
         * + 结束坐标Y [endY]：默认为 swipeRect 的顶部，或按 extraScrollTopLimit 计算
         * + 是否滚动受阻 [isScrollBlocked]
         * + 步进比例 [stepRate]
         * + 额外最大滚动步数 [extraMaxScrollStep]
         */
        val shoutCount: Int, val scrollX: Float, val startY: Float, val endY: Float,
        val isScrollBlocked: Boolean, val stepRate: Float?, val extraMaxScrollStep: Int?
) {
    /**
     * Without a stitch result, endY is the rect top, isScrollBlocked is false and
     * extraMaxScrollStep is null. With one, endY falls back to the top only when
     * extraScrollTopLimit is null.
     */
    constructor(
            shoutCount: Int, scrollX: Float, swipeRect: Rect, stitch: StitchResult?, stepRate: Float? = null
    ) : this(
            shoutCount, scrollX, swipeRect.bottom.toFloat(), stitch?.computeEndY(swipeRect) ?: swipeRect.top.toFloat(),
            stitch?.isScrollBlocked ?: false, stepRate, stitch?.extraMaxScrollStep
    )

    override fun hashCode(): Int {
        var result = shoutCount.hashCode()
        result = 31 * result + scrollX.hashCode()
        result = 31 * result + startY.hashCode()
        result = 31 * result + endY.hashCode()
        result = 31 * result + isScrollBlocked.hashCode()
        result = 31 * result + (stepRate?.hashCode() ?: 0)
        result = 31 * result + (extraMaxScrollStep?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScrollParam) return false
        if (shoutCount != other.shoutCount) return false
        if (scrollX.compareTo(other.scrollX) != 0) return false
        if (startY.compareTo(other.startY) != 0) return false
        if (endY.compareTo(other.endY) != 0) return false
        if (isScrollBlocked != other.isScrollBlocked) return false
        if (stepRate != other.stepRate) return false
        if (extraMaxScrollStep != other.extraMaxScrollStep) return false
        return true
    }

    override fun toString(): String {
        return "ScrollParam(shoutCount=$shoutCount, scrollX=$scrollX, startY=$startY, " +
                "endY=$endY, isScrollBlocked=$isScrollBlocked, stepRate=$stepRate, extraMaxScrollStep=$extraMaxScrollStep)"
    }

    private companion object {
        /**
         * 按 extraScrollTopLimit 计算滚动结束坐标
         *
         * @return 结束坐标Y，无限制时为 null
         */
        private fun StitchResult.computeEndY(rect: Rect): Float? {
            return extraScrollTopLimit?.let {
                // The limit is a fraction of the height measured up from the bottom. For example,
                // top 200 and bottom 1200 with limit 0.6 gives 1200 - 1000 × 0.6 = 600.
                rect.bottom - rect.height() * it
            }
        }
    }
}
