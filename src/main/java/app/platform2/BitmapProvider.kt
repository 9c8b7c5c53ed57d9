/*
 * Hands out a fixed bitmap through the bitmap source interface.
 */
package app.platform2

import android.graphics.Bitmap
import compat.api.BitmapSource

class BitmapProvider(private val mBitmap: Bitmap) : BitmapSource {
    /**
     * The array constructor takes the bitmap from the first element, so any other first element
     * fails the cast.
     */
    constructor(args: Array<out Any?>) : this(args[0] as Bitmap)

    override fun captureBitmap(): Bitmap {
        // Returns the bitmap in its shared-memory form on every capture.
        return mBitmap.asShared()
    }
}
