/*
 * Mutable match parameters for YUV stitching: the child region's excess outset, both screens'
 * matched heights and the match rectangle.
 */
package app.longshot.stitch

import android.graphics.Rect

data class StitchPixelParamsForYUV(

    /**
     * 子区域多余的部分
     */
    var outset: Int,

    /**
     * 上一屏位图的匹配高度
     */
    var lastMatchBitmapHeight: Int = 0,

    /**
     * 当前屏位图的匹配高度
     */
    var currMatchBitmapHeight: Int = 0,

    /**
     * 匹配区域
     */
    var rect: Rect = Rect(),
)
