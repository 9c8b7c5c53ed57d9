/*
 * Contract for one call that captures and returns a nullable Bitmap.
 */
package compat.api

import android.graphics.Bitmap

interface BitmapSource {
    fun captureBitmap(): Bitmap?
}
