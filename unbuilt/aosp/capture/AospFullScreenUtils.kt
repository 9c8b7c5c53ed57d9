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
    longshotStitchQueue.let { cache ->
        LogHub.LON.dLazy(logTag, "obtainFullScreenBase") {
            "fullScreenImage=$fullScreenImage"
        }
        cache.createFullScreenBase(fullScreenImage)
    }
