/*
 * Draws the edit info's target bitmap onto a canvas, cropped by the crop source rect and stretched
 * into the display draw rect. drawImage reads the shared canvasInfo and hands it to drawImageInfo,
 * which callers can also use with an explicit info.
 */
package com.oplus.screenshot.area.canvas

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import app.areainfo.AreaEditInfo
import app.mosaic.BaseCanvasProxy
import screenshot.extend.isAlive

/**
 * 区域截图的图片画布。
 *
 * - [drawImage]：把 [AreaEditInfo.targetBitmap] 按 cropInfo 裁切 + displayState.drawRect 铺到画布。
 *   透明度由 [AreaEditInfo.scale] * 255 决定。
 */
class AreaImageCanvas(context: Context) : BaseCanvasProxy<AreaEditInfo>(context) {
    private val paint = Paint()
    override val logTag: String = "AreaImageCanvas"

    /**
     * 用当前 [canvasInfo] 把 [AreaEditInfo.targetBitmap] 绘制到 [canvas]。
     */
    fun drawImage(canvas: Canvas) {
        val imageInfo = canvasInfo ?: return
        drawImageInfo(canvas, imageInfo)
    }
    fun drawImageInfo(canvas: Canvas, imageInfo: AreaEditInfo) {
        // A scale of 0.5 gives alpha 127 after truncation; a scale of zero or below returns before
        // the bitmap is touched.
        paint.alpha = (imageInfo.scale * 255).toInt()
        if (paint.alpha <= 0) return
        val targetBitmap = imageInfo.targetBitmap.takeIf { it.isAlive() }
        if (targetBitmap != null) {
            canvas.drawBitmap(
                targetBitmap,
                imageInfo.cropInfo.sourceRect,
                imageInfo.displayState.drawRect,
                paint
            )
        }
    }
}
