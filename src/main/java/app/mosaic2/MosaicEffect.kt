package app.mosaic2

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

sealed interface MosaicEffect {
    fun createMosaic(bitmap: Bitmap): Bitmap?
    fun drawMosaic(canvas: Canvas, drawRect: RectF, paint: Paint)
    fun updateSource(bitmap: Bitmap)

    /**
     * If you just need a simple way to adapt the application then override this method. That
     * give you an example of applying Shader to the [Paint].
     *
     * If more complicated adaptations is need override the drawMosaic() method instead.
     *
     * ```
     * override fun applyToPaint(paint: Paint) {
     *     paint.shader = BitmapShader(mosaicBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
     * }
     * ```
     */
    fun applyToPaint(paint: Paint)
    fun recycle()
}
