/*
 * Cuts a region out of a bitmap, either along an arbitrary path or along an axis-aligned
 * rectangle, and returns a new bitmap, or null when the source is null. The path variant sizes its
 * output to the path's integer bounds and paints the path shape as an opaque mask. It then draws
 * the matching source region over that mask with SRC_IN, so only pixels inside the shape keep
 * their colour and the rest stay transparent. The rectangle variant hands the sub-region straight
 * to Bitmap.createBitmap.
 */
package app.geometry

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import app.device.utils.AndroidFactory
import app.device.utils.BitmapUtils
import log.LogHub
import screenshot.extend.describe
import screenshot.extend.toInnerRect

/**
 * 根据路径裁切Bitmap
 *
 */
object BitmapClipUtil {
    private const val LOG_TAG = "BitmapClipUtil"

    /**
     * 根据路径裁切图片
     *
     * @param source 原图
     * @param pathInBp 路径
     * @return 剪裁后的图片
     */
    @JvmStatic
    fun clipCustomizeBitmap(source: Bitmap?, pathInBp: Path): Bitmap? {
        LogHub.debug(LOG_TAG, "clipCustomizeBitmap")
        if (source == null) {
            LogHub.debug(LOG_TAG, "clipCustomizeBitmap failed: parameter error")
            return null
        }
        val pathRectF = RectF()
        pathInBp.computeBounds(pathRectF, false)
        //浮点转整型
        val pathRect = AndroidFactory.newRect()
        // The integer bounds set both the output size and the source region copied below, so the
        // path and the pixels stay aligned.
        pathRectF.toInnerRect(pathRect)

        // A source that reports no config falls back to ARGB_8888, and the method returns null
        // when BitmapUtils yields no bitmap.
        val outBitmap = BitmapUtils.createBitmap(
            pathRect.width(), pathRect.height(), source.config ?: Bitmap.Config.ARGB_8888
        ) ?: return null
        // 放在一个画布上进行处理(1. 画路径 2. 再画原图)
        val canvas = Canvas(outBitmap)
        canvas.drawColor(Color.TRANSPARENT)

        val paint = Paint().apply {
            //抗锯齿与位图过滤
            flags = Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG
        }
        //将Path移到原点，否则会导致bitmap部分透明
        val methodPath = Path(pathInBp)
        // Shifting by the bounds' top-left maps the path from source coordinates into output
        // coordinates. For example, bounds (100,50)-(300,250) give a 200x200 output with the path
        // starting at (0,0).
        methodPath.offset(-pathRect.left.toFloat(), -pathRect.top.toFloat())
        canvas.drawPath(methodPath, paint)
        //取source与path的交集
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        // The source rect is the path bounds in the source, and the destination is the whole fresh
        // canvas, so the copy is 1:1. SRC_IN keeps source pixels only where the path mask has
        // alpha.
        canvas.drawBitmap(
            source,
            Rect(pathRect.left, pathRect.top, pathRect.right, pathRect.bottom),
            canvas.clipBounds,
            paint
        )
        paint.xfermode = null
        return outBitmap
    }

    /**
     * 根据矩形裁切图片
     *
     * @param source 原图
     * @param clipRectInBp 矩形
     * @return 剪裁后的图片
     */
    @JvmStatic
    fun clipRectBitmap(source: Bitmap?, clipRectInBp: Rect): Bitmap? {
        LogHub.debug(LOG_TAG, "clipRectBitmap")
        if (source == null) {
            LogHub.debug(LOG_TAG, "clipRectBitmap failed: parameter error")
            return null
        }
        // Bitmap.createBitmap throws IllegalArgumentException when the rect has non-positive size
        // or reaches outside the source.
        val outBitmap =
            Bitmap.createBitmap(source, clipRectInBp.left, clipRectInBp.top, clipRectInBp.width(), clipRectInBp.height())
        LogHub.debugLazy(LOG_TAG) { "clipRectBitmap ${outBitmap.describe()}" }
        return outBitmap
    }
}
