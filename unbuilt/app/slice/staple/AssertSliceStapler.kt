package app.slice.staple

import android.graphics.Bitmap
import android.graphics.Rect
import app.log.logLazy
import log.LogHub
import pipeline.PipelineMaterial
import screenshot.extend.copyRect
import stitch2.NcnnStitchChecker
import ui.longshot.LongshotScreen
import ui.longshot.ScrollableLayer

class AssertSliceStapler(delegate: SliceStapleDelegate) : BaseStitcher(delegate) {
    companion object {
        private const val TAG = "AospAssertSliceStapler"
    }

    override val tag = TAG

    override fun finish() {
        val lastSlice = lastSliceImage as? LongshotScreen ?: return
        adaptToEndSlice(captureContext, lastSlice)
    }

    override fun addImage(bitmap: Bitmap, bitmapSrc: Rect) {
        setLastSlice(
            if (lastSliceImage == null) {
                replaceAtStartSlice(captureContext, bitmap, bitmapSrc)
            } else {
                addAsNewSlice(captureContext, bitmap, bitmapSrc)
            }
        )
    }

    fun adaptToEndSlice(
        material: PipelineMaterial,
        slice: LongshotScreen
    ) {
        val boundsInScreen = material.getBoundsInScreen()
        val bottomOverLayoutHeight = material.getBottomOverLayoutHeight(boundsInScreen)
        var newSliceSrc = slice.frame.copyRect()
        val clipHeight = if (newSliceSrc.height() <= bottomOverLayoutHeight) {
            //frame height too small.
            0
        } else {
            bottomOverLayoutHeight
        }
        newSliceSrc.bottom -= clipHeight

        val newSliceBounds = boundsInScreen.copyRect()
        newSliceBounds.bottom -= clipHeight
        newSliceBounds.top = newSliceBounds.bottom - newSliceSrc.height()

        LogHub.logd.logLazy(TAG, "adaptToEndSlice") {
            "newSliceSrc=$newSliceSrc, newSliceBounds=$newSliceBounds, boundsInScreen=$boundsInScreen, bottomOverLayoutHeight=$bottomOverLayoutHeight"
        }
        slice.frame = newSliceSrc
        slice.clipBounds = newSliceBounds
        slice.top = newSliceBounds.top
        slice.bottom = newSliceBounds.bottom
        slice.isVisible = true

        material.uiAgentFrames.onLanreVanUpdate()
    }

    fun addAsNewSlice(
        material: PipelineMaterial,
        bitmap: Bitmap,
        bitmapSrc: Rect,
        atStart: Boolean = false
    ): ScrollableLayer {
        val boundsInScreen = material.getBoundsInScreen()
        val topOverLayoutHeight = material.getTopOverLayoutHeight(boundsInScreen)
        val imageSrc = bitmapSrc.copyRect()
        if (atStart) {
            imageSrc.top += topOverLayoutHeight
        }
        LogHub.logd.logLazy(TAG, "addAsNewSlice") { "bitmapSrc=$bitmapSrc, imageSrc=$imageSrc" }
        val sliceBounds = boundsInScreen.copyRect()
        if (atStart) {
            sliceBounds.top += topOverLayoutHeight
        } else {
            sliceBounds.top += sliceBounds.height() / 2 - imageSrc.height() / 2
        }
        sliceBounds.bottom = sliceBounds.top + imageSrc.height()

        LogHub.logd.logLazy(TAG, "addAsNewSlice") { "sliceBounds=$sliceBounds, boundsInScreen=$boundsInScreen" }
        val newSlice = material.previewCache.addSlice(bitmap, imageSrc, sliceBounds)
        if (atStart) {
            newSlice.top = 0 //fill start
        }
        newSlice.isVisible = true

        material.uiAgentFrames.onLanreVanUpdate()
        lastSliceImage?.let {
            NcnnStitchChecker.checkStitch(
                material.context,
                material.captureConfig,
                material.layoutCache,
                it,
                newSlice,
                "Assert"
            )
        }
        return newSlice
    }

    fun replaceAtStartSlice(
        material: PipelineMaterial,
        bitmap: Bitmap,
        bitmapSrc: Rect,
    ): ScrollableLayer? {
        val curSlice = material.scrollScreenCache.currentSlice()
        if (curSlice == null) {
            // this is the first one.
            return addAsNewSlice(material, bitmap, bitmapSrc, atStart = true)
        }
        val boundsInScreen = material.getBoundsInScreen()
        val sliceBounds = boundsInScreen.copyRect()
        sliceBounds.offset(0, screenHeight)
        sliceBounds.bottom = sliceBounds.top + bitmapSrc.height()

        LogHub.logd.logLazy(TAG, "replaceAtStartSlice") { "sliceBounds=$sliceBounds, boundsInScreen=$boundsInScreen" }
        if (sliceBounds.bottom <= curSlice.bottom) {
            return null
        }

        val newSlice = material.previewCache.replaceAtStart(curSlice, bitmap, bitmapSrc, sliceBounds)
        newSlice.isVisible = true
        material.uiAgentFrames.onLanreVanUpdate()
        return newSlice
    }
}
