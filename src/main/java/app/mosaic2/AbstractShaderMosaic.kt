/*
 * Wraps the subclass's mosaic in a repeating BitmapShader that applyToPaint installs on a paint,
 * while drawMosaic only clears the paint's shader. updateSource builds the shader once and ignores
 * later sources until recycle drops it.
 */
package app.mosaic2

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader

internal abstract class AbstractShaderMosaic : MosaicEffect {
    private var shader: BitmapShader? = null
    private val name: String = "StickersShaderMosaic"

    override fun drawMosaic(canvas: Canvas, drawRect: RectF, paint: Paint) {
        paint.shader = null
    }

    override fun updateSource(bitmap: Bitmap) {
        if (null != shader) return
        val mosaic = createMosaic(bitmap)
        // A null mosaic leaves shader null, so the next updateSource tries again.
        shader = mosaic?.let {
            BitmapShader(mosaic, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
        }
    }

    override fun applyToPaint(paint: Paint) {
        paint.shader = shader
    }

    override fun recycle() {
        shader = null
    }
}
