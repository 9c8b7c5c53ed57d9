/*
 * Keeps the source bitmap together with its pixel size in bounds. A value that fails isAlive
 * leaves the previous bitmap and bounds unchanged.
 */
package app.editor

import android.graphics.Bitmap
import android.graphics.Rect
import screenshot.extend.isAlive

class SourceBitmapInfo {

    var isValid: Boolean = false
    var bitmap: Bitmap? = null
        set(value) {
            // An unusable bitmap leaves the current one in place
            val bitmap = if (value.isAlive()) {
                value
            } else {
                null
            }

            if (bitmap != null) {
                field = bitmap
                // Only right and bottom are written, so bounds stays (0, 0, width, height) while
                // left and top remain 0.
                bounds.right = bitmap.width
                bounds.bottom = bitmap.height
            }
        }

    val bounds: Rect = Rect()

}
