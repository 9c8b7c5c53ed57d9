/*
 * Pixelates a source by shrinking it without filtering; AbstractMosaic scales the small bitmap
 * back up, so each source block becomes one flat cell.
 */
package app.mosaic2

import android.graphics.Bitmap
import android.os.Build
import kotlin.math.roundToInt

internal open class NormalMosaic : AbstractMosaic() {
    private val name: String = "NormalMosaic"

    override fun createMosaic(bitmap: Bitmap): Bitmap? {
        val w = bitmap.width
        val h = bitmap.height
        // A 1080×2400 source gives 48×107 (2400 / 22.5 = 106.67, rounded).
        val newW = (w / 22.5f).roundToInt()
        val newH = (h / 22.5f).roundToInt()
        return Bitmap
            .createScaledBitmap(bitmap, newW, newH, false)
            .apply { setConfig(Bitmap.Config.ARGB_8888) }
            .apply { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) setGainmap(null) }
    }

    companion object
}
