/*
 * Copies the wrapped bitmap into ashmem through AshmemUtils each time captureBitmap is called,
 * logging the error and returning null when the copy throws.
 */
package com.oplus.compat.api.impl.screenshot

import android.graphics.Bitmap
import app.bitmap.AshmemUtils
import compat.api.BitmapSource
import log.LogHub

class AshmemBitmap(private val bitmap: Bitmap) : BitmapSource {

    /**
     * args[0] must be a Bitmap, or this constructor throws.
     */
    constructor(args: Array<out Any?>) : this(args[0] as Bitmap)

    override fun captureBitmap(): Bitmap? {
        return runCatching {
            AshmemUtils.toAshmem(bitmap)
        }.onFailure {
            LogHub.errorWithThrowable("Bitmap", "create ashmem bitmap with error", it)
        }.getOrNull()
    }
}
