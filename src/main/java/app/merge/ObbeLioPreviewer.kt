/*
 * Builds a preview bitmap from a merged capture. If the capture is taller than the limit, it keeps
 * only the top rows up to that height, then converts the result to an RGB_565 copy. Each step
 * recycles its input when it produces a different bitmap. After previewWithLimit runs,
 * mergedCapture may already be recycled unless it was returned unchanged.
 */
package app.merge

import android.graphics.Bitmap
import app.device.utils.BitmapUtils
import log.LogHub
import screenshot.extend.copyImmutable

class ObbeLioPreviewer(private val mergedCapture: Bitmap) {
    private fun cropToLimit(limitHeight: Int, originImage: Bitmap): Bitmap {
        // Bitmap.createBitmap can return the source object itself, so the original is recycled
        // only when a distinct bitmap was made.
        val cropImage = Bitmap.createBitmap(originImage, 0, 0, originImage.width, limitHeight)
        LogHub.longshotLogger.logLazy(TAG, "cropToLimit") {
            "limitHeight=$limitHeight, cropImage=$cropImage, originImage=$originImage"
        }
        if (cropImage != originImage) {
            BitmapUtils.recycleBitmap(originImage)
        }
        return cropImage
    }

    private fun cutColorSpace(cropImage: Bitmap): Bitmap {
        val previewImage: Bitmap? = cropImage.copyImmutable(Bitmap.Config.RGB_565)
        LogHub.longshotLogger.logLazy(TAG, "cutColorSpace") {
            "previewImage=$previewImage, cropImage=$cropImage"
        }
        // When the copy fails, the cropped bitmap is returned unconverted and stays alive.
        previewImage ?: return cropImage
        if (previewImage != cropImage) {
            BitmapUtils.recycleBitmap(cropImage)
        }
        return previewImage
    }

    private fun isWithinLimit(limit: Int, height: Int): Boolean {
        // Equal heights count as within the limit, so limit 2000 with height 2000 skips cropping.
        return limit >= height
    }

    fun previewWithLimit(limitHeight: Int): Bitmap {
        val limit: Int = limitHeight
        // For example, height 5000 with limit 3000 crops to the top 3000 rows, then converts.
        return if (isWithinLimit(limit, mergedCapture.height)) {
            mergedCapture
        } else {
            limit.let { cropToLimit(it, mergedCapture) }
        }.let { cutColorSpace(it) }
    }

    companion object {
        private const val TAG = "ObbeLioPreviewer"
    }
}
