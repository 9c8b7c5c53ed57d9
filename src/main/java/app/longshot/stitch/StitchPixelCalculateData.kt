/*
 * Bundles the previous and current screen bitmaps with the scroll and shot rectangles for one
 * pixel stitching step. Widths, heights and stitchOffset are read once at construction, so later
 * changes to the bitmaps or rectangles are not reflected in them. Only dup, stitchDone and
 * stitchInsetRect change afterwards, and dup is written only through updateDup. stitchOffset is
 * the previous height minus the current height; e.g. 2400 and 1800 give 600, and it goes negative
 * when the current bitmap is taller.
 */
package app.longshot.stitch

import android.graphics.Bitmap
import android.graphics.Rect
import log.LogHub

class StitchPixelCalculateData(

    /**
     * 上一屏位图
     */
    val lastBitmap: Bitmap,

    /**
     * 当前屏位图
     */
    val currBitmap: Bitmap,

    /**
     * 当前滚动区域信息
     */
    val curScrollRect: Rect = Rect(),

    /**
     * 当前截图区域信息
     */
    val curShotRect: Rect = Rect(),

    /**
     * 是否需要重新滚动
     */
    val scrollAgain: Boolean = false,

    ) {
    /**
     * 截图区域和上一屏重复高度
     */
    var dup = 0
        /**
         * The private setter sends every change through updateDup, so each new value is logged
         * with its caller's tag.
         */
        private set

    /**
     * 是否拼图完成
     */
    var stitchDone: Boolean = false

    /**
     * 拼接区域
     */
    val stitchInsetRect: Rect = Rect()

    /**
     * 上一屏位图的宽度
     */
    val lastBitmapWidth = lastBitmap.width

    /**
     * 上一屏位图的高度
     */
    val lastBitmapHeight = lastBitmap.height

    /**
     * 当前滚动区域的宽度
     */
    val scrollRectWidth = curScrollRect.width()

    /**
     * 当前滚动区域的高度
     */
    val scrollRectHeight = curScrollRect.height()

    /**
     * 截图的高度
     */
    val shotHeight = currBitmap.height

    /**
     * 上一屏位图与当前屏位图的高度差
     */
    val stitchOffset = lastBitmap.height - currBitmap.height

    /**
     * 截图区域和上一屏重复高度是否等于滚动区域的高度
     */
    val isDupFullHeight: Boolean
        get() = scrollRectHeight == dup

    /**
     * The tag only labels the log line; setting dup equal to the captured scroll height, e.g. 1500
     * and 1500, makes isDupFullHeight true, which also holds for an empty default scroll rect
     * while dup is still 0.
     */
    fun updateDup(dup: Int, tag: String) {
        LogHub.logger().logLazy("PixelStitchExecutor") { "updateDup: by $tag with $dup" }
        this.dup = dup
    }

    override fun toString(): String {
        return "StitchPixelCalculateData(lastBitmap=$lastBitmap, currBitmap=$currBitmap, curScrollRect=$curScrollRect, curShotRect=$curShotRect, scrollAgain=$scrollAgain, dup=$dup, stitchInsetRect=$stitchInsetRect, lastBitmapWidth=$lastBitmapWidth, lastBitmapHeight=$lastBitmapHeight, scrollRectWidth=$scrollRectWidth, scrollRectHeight=$scrollRectHeight, shotHeight=$shotHeight, stitchOffset=$stitchOffset)"
    }
}
