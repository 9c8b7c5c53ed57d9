/*
 * Holds a blur mask bitmap, its full-size bounds (set once at construction) and an on/off flag.
 */
package app.areainfo

import android.graphics.Bitmap
import android.graphics.Rect

data class AreaBlurMaskInfo(
    val mask: Bitmap,
) {
    val bounds: Rect = Rect()

    var enabled: Boolean = true

    init {
        bounds.set(0, 0, mask.width, mask.height)
    }
}
