/*
 * Builds a half-size mosaic of coloured dots. The source is shrunk to 48 columns and scaled back
 * up as a blocky background. Then 24 columns of circles are painted over it, each filled with a
 * source pixel sampled near the circle's matching position.
 */
package app.mosaic2

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.graphics.get
import kotlin.math.min
import kotlin.math.roundToInt

internal class StickersMosaic : AbstractMosaic() {

    override fun createMosaic(bitmap: Bitmap): Bitmap? {
        val maxW = bitmap.width
        val maxH = bitmap.height
        val maxCircleNum = 48f

        // A 1080×2400 source gives heightInt 107 (48 × 2.222), intervalInt 22 and 54 circle rows.
        // The mosaic is 540×1200 with radius 11.25, so the last row runs past 1200 and is clipped.
        val heightInt = (maxCircleNum * (bitmap.height.toFloat() / bitmap.width)).roundToInt()
        val intervalInt = bitmap.width / maxCircleNum.toInt()
        val circleNumByHeight = (heightInt + 1) / 2

        val miniBitmap =
            Bitmap.createScaledBitmap(bitmap, maxCircleNum.toInt(), heightInt, false).apply {
                setConfig(Bitmap.Config.ARGB_8888)
            }
        val mosaicBitmapWidth = (bitmap.width / 2.0f).roundToInt()
        val mosaicBitmapHeight = (bitmap.height / 2.0f).roundToInt()
        val radius = mosaicBitmapWidth / maxCircleNum
        val mosaicBitmap = Bitmap
            .createScaledBitmap(miniBitmap, mosaicBitmapWidth, mosaicBitmapHeight, false)

        val paint = Paint().apply {
            isAntiAlias = true
        }
        val canvas = Canvas(mosaicBitmap)
        for (i in 0 until maxCircleNum.toInt() / 2) {
            for (j in 0 until circleNumByHeight) {
                val viewW = min((i * 2 + 1) * intervalInt, maxW - 1)
                // The vertical sample also steps by the width-based interval. The min clamps keep
                // each sample inside the source.
                val viewH = min((j * 2 + 1) * intervalInt, maxH - 1)
                paint.color = bitmap[viewW, viewH]
                canvas.drawCircle(radius * (2 * i + 1), radius * (2 * j + 1), radius, paint)
            }
        }
        // createScaledBitmap can return its input when the size already matches, so miniBitmap is
        // recycled only when it is a separate bitmap.
        if (mosaicBitmap != miniBitmap) {
            miniBitmap.recycle()
        }
        return mosaicBitmap
    }

    companion object
}
