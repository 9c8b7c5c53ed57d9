/*
 * Keeps one mosaic bitmap built by the subclass's createMosaic and draws it with SRC_IN
 * compositing. The bitmap therefore shows only where the canvas already has pixels. updateSource
 * releases the previous bitmap and records the new one's full size in bounds. drawMosaic then
 * scales that region into drawRect.
 */
package app.mosaic2

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import app.device.utils.AndroidFactory
import app.device.utils.BitmapUtils.recycleBitmap
import app.result.doNothing
import screenshot.extend.isAlive

/**
 * The bitmap passed to [updateSource] is used to create the mosaic bitmap drawn on the canvas.
 */
internal abstract class AbstractMosaic : MosaicEffect {
    var mosaicBitmap: Bitmap? = null
        get() = with(AndroidFactory) { field }
        private set
    val bounds: Rect = Rect()
        get() = with(AndroidFactory) { field }
    private val xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    private val name: String = "NormalMosaic"

    override fun drawMosaic(canvas: Canvas, drawRect: RectF, paint: Paint) {
        // The paint is shared with the caller, so SRC_IN is set only for this draw and cleared
        // afterwards to keep it off later draws.
        paint.xfermode = xfermode
        mosaicBitmap.takeIf { it.isAlive() }?.let { bitmap ->
            canvas.drawBitmap(bitmap, bounds, drawRect, paint)
        }
        paint.xfermode = null
    }

    /**
     * recycle runs first and empties bounds, so if createMosaic returns null, bounds stays empty.
     */
    override fun updateSource(bitmap: Bitmap) {
        recycle()
        mosaicBitmap = createMosaic(bitmap)?.also { bitmap ->
            bounds.set(0, 0, bitmap.width, bitmap.height)
        }
    }

    override fun applyToPaint(paint: Paint) = doNothing()

    override fun recycle() {
        recycleBitmap(mosaicBitmap)
        bounds.setEmpty()
    }
}
