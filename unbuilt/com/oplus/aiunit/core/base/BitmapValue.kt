/*
 * Exposes one Bitmap through the IBitmap binder stub and returns it unchanged.
 */
package com.oplus.aiunit.core.base

import android.graphics.Bitmap
import com.oplus.aiunit.core.data.IBitmap

class BitmapValue(
    private val image: Bitmap
): IBitmap.Stub() {

    override fun getBitmap(): Bitmap {
        return image
    }
}
