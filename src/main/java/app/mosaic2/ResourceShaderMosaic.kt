/*
 * Supplies AbstractShaderMosaic with a fixed pattern: createMosaic ignores the source and
 * rasterises drawable resId, or returns null if it cannot be loaded.
 */
package app.mosaic2

import android.content.Context
import android.graphics.Bitmap
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap

internal class ResourceShaderMosaic(
    private val context: Context,
    @DrawableRes private val resId: Int
) : AbstractShaderMosaic() {

    private val name: String = "StickersShaderMosaic"

    override fun createMosaic(bitmap: Bitmap): Bitmap? {
        return ResourcesCompat
            .getDrawable(context.resources, resId, null)?.toBitmap()
    }
}
