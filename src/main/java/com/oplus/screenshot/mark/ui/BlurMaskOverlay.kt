/*
 * Keeps a blurred copy of a bitmap and paints it onto a canvas, stretched back to the source size
 * and then covered with a solid mask color. prepareBlur must run before drawMask has anything to
 * draw. Each call to prepareBlur recycles the copy made before, and release recycles the current
 * one.
 */
package com.oplus.screenshot.mark.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import androidx.core.content.ContextCompat
import app.res.ids2.BlurBitmapUtils
import com.oplus.screenshot.ColorResources
import screenshot.extend.isAlive
import log.TimeSpendLogger
import app.device.utils.BitmapUtils

class BlurMaskOverlay(context: Context) {

    private val maskColor = ContextCompat.getColor(context, ColorResources.mark_mask_bg_color)
    private var blurredBitmap: Bitmap? = null
    /**
     * Filtering smooths the result when srcRect and dstRect differ in size at draw time.
     */
    private val paint = Paint().apply {
        isFilterBitmap = true
    }
    private val srcRect = Rect()
    private val dstRect = Rect()

    fun prepareBlur(scaledBitmap: Bitmap) {
        val time = TimeSpendLogger("BlurManager", "prepareBlur")
        time.start()
        val width = scaledBitmap.width
        val height = scaledBitmap.height

        // 设置目标矩形为原图大小
        dstRect.set(0, 0, width, height)

        // The old copy is recycled before it is replaced. If the blur returns null, srcRect keeps
        // its old bounds, but drawMask then draws nothing.
        BitmapUtils.recycleBitmap(blurredBitmap)
        val blurBitmap = BlurBitmapUtils.getBlurBitmap(scaledBitmap, false)
        blurredBitmap = blurBitmap
        if (blurBitmap != null) {
            srcRect.set(0, 0, blurBitmap.width, blurBitmap.height)
        }

        time.endWithMessage("creating scaled bitmap,sourceSize=($width, $height), targetSize=($blurredBitmap)")
    }

    fun release() {
        BitmapUtils.recycleBitmap(blurredBitmap)
    }

    fun drawMask(canvas: Canvas) {
        // 应用模糊后再绘制
        blurredBitmap?.takeIf { it.isAlive() }?.let { bitmap ->
            canvas.drawBitmap(bitmap, srcRect, dstRect, paint)
            canvas.drawColor(maskColor)
        }
    }

}
