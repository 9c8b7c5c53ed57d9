/*
 * Builds a full-screen slice base from a full-screen bitmap through the material's preview cache,
 * logging the bitmap lazily under the caller's tag. The object form takes the material as an
 * argument.
 */
package aosp.capture

import android.graphics.Bitmap
import app.log.dLazy
import app.screenshot.slice.FullScreenSliceBase
import log.LogHub
import pipeline.PipelineMaterial

fun PipelineMaterial.obtainFullScreenBase(
    logTag: String,
    fullScreenImage: Bitmap
): FullScreenSliceBase =
    previewCache.let { cache ->
        LogHub.LON.dLazy(logTag, "obtainFullScreenBase") {
            "fullScreenImage=$fullScreenImage"
        }
        cache.createFullScreenBase(fullScreenImage)
    }

object AospFullScreenUtils {
    fun obtainFullScreenBase(material: PipelineMaterial, logTag: String, fullScreenImage: Bitmap) =
        material.obtainFullScreenBase(logTag, fullScreenImage)
}
