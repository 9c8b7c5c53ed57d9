/*
 * Builds the slices of a scroll capture and registers them in the two caches passed in. New slices
 * take their capture position from scrollScreenCache.getNextSliceIndex. Full-screen bases go to
 * fullScreenCache, and a scroll-captured slice needs a base there beforehand, because
 * createScrollSlice attaches the most recent one. The update methods swap a new slice into a
 * ScrollCacheSlice, keep its index and enabled flag, and hand the replaced slice to dropWasteSlice
 * unless isCached still finds it behind a full-screen base.
 */
package app.slices

import android.graphics.Bitmap
import android.graphics.Rect
import app.screen.slice.ScrollCacheSlice
import app.screen.slice.SliceWrapper
import app.screenshot.slice.FullScreenSliceBase
import app.screenshot.slice.LongshotImageSlice
import app.screenshot.slice.LanreVanSlice
import log.LogHub
import screenshot.extend.describe
import screenshot.extend.removeLineBreaks
import ui.longshot.EditHandler
import ui.longshot.LongshotScreen

class ScreenSliceFactory(
    private val scrollScreenCache: ScrollScreenCache,
    private val fullScreenCache: FullScreenCache
) {

    /**
     * The base gets the next slice index as its position but is stored only in fullScreenCache,
     * not in scrollScreenCache.
     */
    fun createFullScreenBase(screenImage: Bitmap): FullScreenSliceBase {
        val capturePos = scrollScreenCache.getNextSliceIndex()
        return FullScreenSliceBase(screenImage, capturePos).also {
            fullScreenCache.addFullScreen(it)

            LogHub.longshotLogger.debugLazy("ScreenSliceFactory", "buildAospFullScreenBase") {
                "build full screen base[$capturePos]: screenImage=${screenImage.describe()}"
            }
        }
    }

    /**
     * Throws IllegalStateException through createScrollSlice when fullScreenCache holds no base
     * yet.
     */
    fun createLanreVanSlice(
        sliceImage: Bitmap, sliceSrc: Rect, sliceBounds: Rect
    ): LongshotScreen {
        val capturePos = scrollScreenCache.getNextSliceIndex()
        val screenSlice = createScrollSlice(sliceImage, sliceSrc, sliceBounds, capturePos).also {
            scrollScreenCache.addScreenSlice(it)

            LogHub.longshotLogger.debugLazy("ScreenSliceFactory", "buildAospLanreVanSlice") {
                """
                |build AOSP slice[${it.index}]: 
                |startVertical=${it.position}, 
                |endVertical=${it.scrollOffset}, 
                |sliceSrc=${sliceSrc}, 
                |sliceBounds=${sliceBounds}, 
                |sliceImage=${sliceImage.describe()}
            """.trimMargin().removeLineBreaks()
            }
        }
        return screenSlice
    }

    fun createLongshotSlice(
        sliceImage: Bitmap,
        startVertical: Int = Int.MIN_VALUE,
        endVertical: Int = Int.MAX_VALUE
    ): EditHandler {
        val capturePos = scrollScreenCache.getNextSliceIndex()
        return LongshotImageSlice(sliceImage, capturePos, startVertical, endVertical).also {
            scrollScreenCache.addScreenSlice(it)

            LogHub.longshotLogger.debugLazy("ScreenSliceFactory", "buildLongshotImageSlice") {
                """
                build OS longshot slice[${it.index}]: 
                startVertical=${it.position}, 
                endVertical=${it.scrollOffset}, 
                sliceImage=${sliceImage.describe()}
            """.trimIndent().removeLineBreaks()
            }
        }
    }

    /**
     * Reuses the source's index instead of taking a new one, and records the source so isCached
     * can later match it without rendering.
     */
    fun deriveFullScreenBase(sourceSlice: EditHandler): FullScreenSliceBase {
        val sliceIndex = sourceSlice.index
        val bitmap = loadBitmap(sourceSlice)
        return FullScreenSliceBase(bitmap, sliceIndex).also {
            fullScreenCache.addFullScreenWithSource(it, sourceSlice)

            LogHub.longshotLogger.debugLazy("ScreenSliceFactory", "deriveAospFullScreenBase") {
                "derive full screen base from slice[$sliceIndex]: screenImage=${bitmap.describe()}"
            }
        }
    }

    /**
     * The identity check in the source set comes first. Only when it misses does this render the
     * slice's bitmap and compare it with the stored previews. A null slice returns false.
     */
    fun isCached(slice: EditHandler?): Boolean {
        if (slice == null) return false
        if (fullScreenCache.containsSourceSlice(slice)) return true

        val bitmap = loadBitmap(slice)
        return fullScreenCache.containsBitmap(bitmap)
    }

    fun updateToLanreVanSlice(
        cacheSlice: ScrollCacheSlice,
        sliceImage: Bitmap,
        sliceSrc: Rect,
        sliceBounds: Rect
    ): LongshotScreen {
        // Throws IllegalStateException if the cache slice already holds a LanreVanSlice.
        check(!isBackedByAosp(cacheSlice)) {
            "Already is aosp scroll capture slice"
        }
        // Passing the cache slice's index keeps the new slice at the same place in the capture
        // sequence.
        val newSlice = createScrollSlice(sliceImage, sliceSrc, sliceBounds, cacheSlice.index)
        val position = cacheSlice.position
        val maxPosition = newSlice.scrollOffset
        // scrollOffset was set from sliceBounds.bottom. With bounds 300..1000 and position 500,
        // setCount moves the start to 500, giving the range 500..1000. With position 1200, this
        // throws.
        check(position <= maxPosition) {
            "Os stitch point is under scroll widget"
        }
        newSlice.setCount(position)
        newSlice.setScrollOffset(maxPosition)

        // replaceCachedSlice yields the previous slice or null. The enabled flag is copied so that
        // the enabled state carries over.
        val wasteSlice = cacheSlice.replaceCachedSlice(newSlice)?.also {
            newSlice.isEnabled = it.isEnabled
        }
        // When nothing was replaced, wasteSlice is null, isCached returns false, and
        // dropWasteSlice receives null.
        if (!isCached(wasteSlice)) {
            scrollScreenCache.dropWasteSlice(wasteSlice)
        }

        LogHub.longshotLogger.debugLazy("ScreenSliceFactory", "updateToAospLanreVanSlice") {
            """
                replace with AOSP slice[${newSlice.index}]: 
                startVertical=${newSlice.position}, 
                endVertical=${newSlice.scrollOffset}, 
                sliceSrc=${sliceSrc}, 
                sliceBounds=${sliceBounds}, 
                sliceImage=${sliceImage.describe()}
            """.trimIndent().removeLineBreaks()
        }

        return newSlice
    }

    fun updateToLongshotSlice(
        cacheSlice: ScrollCacheSlice,
        captureImage: Bitmap,
        startVertical: Int,
        endVertical: Int
    ): EditHandler {
        // Unlike the LanreVan update, there is no check on what the cache slice holds. The index
        // is reused as it is.
        val newSlice = LongshotImageSlice(
            captureImage, cacheSlice.index, startVertical, endVertical
        )
        val wasteSlice = cacheSlice.replaceCachedSlice(newSlice)?.also {
            newSlice.isEnabled = it.isEnabled
        }

        LogHub.longshotLogger.debugLazy("ScreenSliceFactory", "updateToLongshotImageSlice") {
            """
                replace with OS slice[${newSlice.index}]: 
                startVertical=${newSlice.position}, 
                endVertical=${newSlice.scrollOffset}, 
                captureImage=${captureImage.describe()}
            """.trimIndent().removeLineBreaks()
        }

        // The old slice is dropped only when no base depends on it and its rendered bitmap is not
        // equal to captureImage. Otherwise the new slice or a full-screen base would still be
        // using that image.
        if (wasteSlice != null) {
            val notCachedAsFullScreen = !isCached(wasteSlice)
            val notSameBitmap = captureImage != loadBitmap(wasteSlice)

            LogHub.longshotLogger.debugLazy("ScreenSliceFactory", "updateToLongshotImageSlice") {
                "isNotFullScreenCached=$notCachedAsFullScreen, isNotSameBitmap=$notSameBitmap"
            }

            val realWasteSlice = wasteSlice.takeIf { notCachedAsFullScreen && notSameBitmap }
            if (realWasteSlice != null) {
                scrollScreenCache.dropWasteSlice(realWasteSlice)
            }
        }

        return newSlice
    }

    /**
     * The vertical range comes from sliceBounds top and bottom, and the slice is tied to the most
     * recently added full-screen base. error throws IllegalStateException when no base exists.
     */
    private fun createScrollSlice(
        bitmap: Bitmap,
        sliceSrc: Rect,
        sliceBounds: Rect,
        capturePos: Int
    ): LongshotScreen {
        val startVertical = sliceBounds.top
        val endVertical = sliceBounds.bottom
        val fullScreenBase = fullScreenCache.getLastFullScreen()
            ?: error("No full screen base")

        return LanreVanSlice(
            fullScreenBase, bitmap, capturePos, sliceSrc, sliceBounds
        ).apply {
            setCount(startVertical)
            setScrollOffset(endVertical)
        }
    }

    private companion object {
        // True when the cache slice already holds an AOSP scroll capture slice.
        private fun isBackedByAosp(cacheSlice: ScrollCacheSlice): Boolean =
            cacheSlice.cachedSlice is LanreVanSlice

        /**
         * isCached, deriveFullScreenBase and updateToLongshotSlice all render through here, so
         * their bitmap comparisons use the same rendering.
         */
        private fun loadBitmap(slice: EditHandler): Bitmap = SliceWrapper.wrap(slice).renderBitmap(false)
    }
}
