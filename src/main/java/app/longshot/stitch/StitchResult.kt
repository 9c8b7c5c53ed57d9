/*
 * Reports the outcome of one stitching step: the method name, the stitched range and flags the
 * caller may change afterwards.
 */
package app.longshot.stitch

data class StitchResult(

    val method: String = "",

    val stitchStart: Int = 0,

    val stitchEnd: Int = 0,

    /**
     * 是否是底部
     */
    var isBottom: Boolean = false,

    /**
     * 拼接是否完成
     */
    var isStitched: Boolean = false,

    /**
     * 是否无法滚动
     */
    var isScrollBlocked: Boolean = false,

    /**
     * 是否达到了最大限制
     */
    var isLimit: Boolean = false,

    var isNeedScrollAgain: Boolean = false,

    var extraMaxScrollStep: Int? = null,

    var extraScrollTopLimit: Float? = null,
) {
    /**
     * Only the bottom and limit flags are checked here; isScrollBlocked does not affect this
     * value.
     */
    val isScrollableNow: Boolean
        get() = !isBottom && !isLimit
}
