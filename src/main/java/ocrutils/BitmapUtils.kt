package ocrutils

import android.graphics.Bitmap

/**
 * Checks of the bitmaps handed to text recognition.
 */
object BitmapUtils {
    @JvmStatic
    fun isBitmapInvalid(bitmap: Bitmap?): Boolean =
        bitmap == null || bitmap.isRecycled || bitmap.width <= 0 || bitmap.height <= 0
}
