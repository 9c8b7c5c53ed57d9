/*
 * addSliceImage forwards to addImage, which does nothing unless overridden, while every
 * implementer must supply finish itself.
 */
package app.slice.staple

import android.graphics.Bitmap
import android.graphics.Rect
import app.result.doNothing
import org.json.JSONException

interface SliceStapler {

    @Throws(JSONException::class)
    fun addSliceImage(bitmap: Bitmap, bitmapSrc: Rect, screenArea: Rect) {
        addImage(bitmap, bitmapSrc)
    }

    fun finish()

    fun addImage(bitmap: Bitmap, bitmapSrc: Rect) = doNothing()
}
