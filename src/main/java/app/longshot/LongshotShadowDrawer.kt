/*
 * Draws the shadow for a floating long-screenshot preview. Callers set the bitmap, bounds, corner
 * radius, mask paint and colour through chained setters, and these values persist between draws.
 * drawShadow paints an inset rounded rectangle with the mask paint, tints it with the shadow
 * colour and draws the bitmap inside it. A null canvas does nothing, and a missing bitmap or one
 * failing the isAlive check only logs an error.
 */
package app.longshot

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import app.log.Logger2
import com.oplus.screenshot.CouiDimenResourceIds
import log.LogHub
import screenshot.extend.isAlive
import shadow.ShadowDrawer

/**
 * 长截屏阴影绘制器
 * 继承ShadowDrawer接口，用于绘制裁剪Bitmap的阴影效果
 */
class LongshotShadowDrawer(private val context: Context) : ShadowDrawer {
    private var shadowBitmap: Bitmap? = null

    private val bitmapPaint: Paint = Paint()

    private val maskPaint: Paint = Paint()

    private var cornerRadius: Float = 0f

    private val bounds: RectF = RectF()

    /**
     * Stays 0 until setShadowColor is called.
     */
    private var shadowColor: Int = 0

    fun setShadowBitmap(cropBitmap: Bitmap?): LongshotShadowDrawer {
        shadowBitmap = cropBitmap
        return this
    }

    fun setBounds(rect: RectF): LongshotShadowDrawer {
        bounds.set(rect)
        return this
    }

    fun setCornerRadius(float: Float): LongshotShadowDrawer {
        cornerRadius = float
        return this
    }

    fun setMaskPaint(other: Paint): LongshotShadowDrawer {
        // Copies the attributes, so later edits to other do not reach this paint.
        maskPaint.set(other)
        return this
    }

    companion object {
        private const val TAG = "LongshotFloatShadow"
    }

    /**
     * 绘制阴影
     *
     * @param canvas 目标画布
     * @param size 绘制区域尺寸
     */
    override fun drawShadow(canvas: Canvas?, size: Point) {
        if (canvas == null) {
            return
        }
        // The bitmap is used only when set and passing isAlive; otherwise the else branch logs.
        val aliveCropBitmap = shadowBitmap ?.takeIf { it.isAlive() }
        if (aliveCropBitmap != null) {
            canvas.save()
            // Inset by this dimension on every side; with size.x 1000 and padding 20, shadowRectF
            // spans 20 to 980 horizontally.
            val paddingSize =
                context.resources.getDimension(CouiDimenResourceIds.float_v2_border_padding)
            val shadowRectF = RectF(
                paddingSize,
                paddingSize,
                size.x.toFloat() - paddingSize,
                size.y.toFloat() - paddingSize
            )
            val rectF = RectF(0f, 0f, bounds.width(), bounds.height())
            // Centres horizontally only: a 600-wide bounds gives 0..600, offset by 500 minus 300,
            // so 200, to 200..800, while the top stays at 0.
            rectF.offset(shadowRectF.centerX() - rectF.centerX(), 0f)
            bitmapPaint.isAntiAlias = true
            bitmapPaint.xfermode = null
            val path = Path()
            path.addRoundRect(shadowRectF, cornerRadius, cornerRadius, Path.Direction.CW)
            canvas.drawRoundRect(shadowRectF, cornerRadius, cornerRadius, maskPaint)
            bitmapPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
            // SRC_IN keeps the colour only where pixels already exist, tinting the rounded rect
            // drawn just before.
            canvas.drawColor(shadowColor, PorterDuff.Mode.SRC_IN)
            Logger2.debugLazy(LogHub.getLongshotLogger(), TAG) { "drawShadow:$rectF" }
            // With SRC_IN on the paint, the bitmap shows only over existing pixels, so it is
            // clipped to the tinted rounded rect.
            canvas.drawBitmap(aliveCropBitmap, null, rectF, bitmapPaint)
            canvas.restore()
        } else {
            Logger2.error(LogHub.getLongshotLogger(), TAG, "ERROR , CropBitmap is null.")
        }
    }

    /** 设置阴影颜色 */
    fun setShadowColor(color: Int): LongshotShadowDrawer {
        shadowColor = color
        return this
    }
}
