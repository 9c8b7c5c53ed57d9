/*
 * Implements BitmapProcessor with a process method whose only step is a doNothing call, so every
 * argument, null bitmaps included, goes unused.
 */
package app.filter

import android.graphics.Bitmap
import app.result.doNothing

/**
 * 空实现：什么也不做.
 */
internal class NoopBitmapFilter : BitmapProcessor {
    override fun process(
        srcBitmap: Bitmap?,
        srcWidth: Int,
        targetBitmap: Bitmap?,
        targetWidth: Int,
        colors: BooleanArray?,
        params: FloatArray?
    ) {
        doNothing()
    }
}
