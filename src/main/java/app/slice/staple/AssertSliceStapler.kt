/*
 * Places captured bitmaps as slices of a long screenshot. addImage turns the first capture into a
 * start slice or adds a centred new slice. finish trims the last slice above the bottom overlay.
 * The returned slice becomes lastSliceImage, which picks the next branch and is the earlier slice
 * in the stitch check, and every path enables the slice and notifies uiAgentFrames.
 */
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
        // With no last slice, or one that is not a LongshotScreen, finish does nothing.
        val lastSlice = lastSliceImage as? LongshotScreen ?: return
        adaptToEndSlice(captureContext, lastSlice)
    }

    override fun addImage(bitmap: Bitmap, bitmapSrc: Rect) {
        // A null result from replaceAtStartSlice leaves lastSliceImage null, so the next image is
        // again tried as a start slice.
        lastSliceImage = (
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
        // The clip is skipped when the frame is no taller than the overlay, so the frame never
        // reaches zero or negative height: frame 300 with overlay 100 clips to 200, while frame 80
        // keeps 80.
        val clipHeight = if (newSliceSrc.height() <= bottomOverLayoutHeight) {
            //frame height too small.
            0
        } else {
            bottomOverLayoutHeight
        }
        newSliceSrc.bottom -= clipHeight

        val newSliceBounds = boundsInScreen.copyRect()
        newSliceBounds.bottom -= clipHeight
        // Bounds hang from the clipped screen bottom: screen 0..2000, overlay 100 and a 200 px
        // frame give bounds 1700..1900, which also become the count and scroll offset.
        newSliceBounds.top = newSliceBounds.bottom - newSliceSrc.height()

        LogHub.logd.logLazy(TAG, "adaptToEndSlice") {
            "newSliceSrc=$newSliceSrc, newSliceBounds=$newSliceBounds, boundsInScreen=$boundsInScreen, bottomOverLayoutHeight=$bottomOverLayoutHeight"
        }
        slice.setFrame(newSliceSrc)
        slice.setVisibleBounds(newSliceBounds)
        slice.setCount(newSliceBounds.top)
        slice.setScrollOffset(newSliceBounds.bottom)
        slice.isEnabled = true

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
        // Only a start slice drops the top overlay rows, and its bounds move down by the same
        // amount, so bounds and source keep equal heights.
        if (atStart) {
            imageSrc.top += topOverLayoutHeight
        }
        LogHub.logd.logLazy(TAG, "addAsNewSlice") { "bitmapSrc=$bitmapSrc, imageSrc=$imageSrc" }
        val sliceBounds = boundsInScreen.copyRect()
        if (atStart) {
            sliceBounds.top += topOverLayoutHeight
        } else {
            // Other slices are centred: screen height 2000 and image height 400 move the top down
            // by 1000 - 200 = 800.
            sliceBounds.top += sliceBounds.height() / 2 - imageSrc.height() / 2
        }
        sliceBounds.bottom = sliceBounds.top + imageSrc.height()

        LogHub.logd.logLazy(TAG, "addAsNewSlice") { "sliceBounds=$sliceBounds, boundsInScreen=$boundsInScreen" }
        val newSlice = material.previewCache.createLanreVanSlice(bitmap, imageSrc, sliceBounds)
        if (atStart) {
            newSlice.setCount(0) //fill start
        }
        newSlice.isEnabled = true

        material.uiAgentFrames.onLanreVanUpdate()
        // The stitch check runs only when a previous slice exists, comparing it with the new one.
        lastSliceImage?.let {
            NcnnStitchChecker.checkStitch(
                material.context,
                material.checker,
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
        // The cache's last slice decides whether there is a start slice to replace.
        val curSlice = material.scrollScreenCache.getLastSlice()
        if (curSlice == null) {
            // this is the first one.
            return addAsNewSlice(material, bitmap, bitmapSrc, atStart = true)
        }
        val boundsInScreen = material.getBoundsInScreen()
        val sliceBounds = boundsInScreen.copyRect()
        sliceBounds.offset(0, height)
        sliceBounds.bottom = sliceBounds.top + bitmapSrc.height()

        LogHub.logd.logLazy(TAG, "replaceAtStartSlice") { "sliceBounds=$sliceBounds, boundsInScreen=$boundsInScreen" }
        // A candidate ending at or above the current scroll offset adds no new rows, so nothing
        // changes and null is returned.
        if (sliceBounds.bottom <= curSlice.scrollOffset) {
            return null
        }

        val newSlice = material.previewCache.updateToLanreVanSlice(curSlice, bitmap, bitmapSrc, sliceBounds)
        newSlice.isEnabled = true
        material.uiAgentFrames.onLanreVanUpdate()
        return newSlice
    }
}
