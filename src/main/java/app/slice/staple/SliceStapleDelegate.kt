/*
 * Sends each captured image, and the final finish call, to one of three staplers. The choice
 * depends on the Android API level, the screen area and the flags in the scroll config's
 * sliceStapleMode. It also depends on whether slice is still null and whether the scroll cache
 * already holds a slice. After each image, the source height is added to accumulatedHeight and the
 * layout cache is refreshed.
 */
package app.slice.staple

import android.graphics.Bitmap
import android.graphics.Rect
import app.bits.BitFlags
import app.capture.AospCaptureTileInfo
import app.log.logLazy
import com.oplus.screenshot.OplusLanreVanResponse
import com.oplus.screenshot.version.AndroidVersion
import log.LogHub
import org.json.JSONException
import pipeline.PipelineMaterial
import screenshot.extend.describe
import ui.longshot.ScrollableLayer

class SliceStapleDelegate(
    val material: PipelineMaterial,
    val response: OplusLanreVanResponse,
    val tileInfo: AospCaptureTileInfo,
) : SliceStapler {
    companion object {
        private const val tag = "AospSliceStapleDelegate"
    }

    private val itemSet: app.slices.ScrollScreenCache get() = material.scrollScreenCache
    var slice: ScrollableLayer? = null
    var accumulatedHeight = 0
        private set
    private val isFirstSlice get() = slice == null

    /**
     * Each stapler is built once, on first use, and receives this delegate.
     */
    private val aospStapler by lazy { AssertSliceStapler(this) }
    private val oplusStapler by lazy { AospAccurateSliceStapler(this) }
    private val legacyStapler by lazy { AccurateSliceStapler(this) }

    /**
     * True only while slice is null and the cache already has a slice, so it implies isFirstSlice.
     */
    private val isFromOplus get() = isFirstSlice && itemSet.getLastSlice() != null

    private val layoutOptions get() = material.scrollConfigs.getScrollConfig().extras

    private fun chooseStaplerForEnd(): SliceStapler? {
        val layoutOptions = layoutOptions
        if (AndroidVersion.isAtLeast(34)) {
            return useLegacyStapler()
        }
        LogHub.logd.logLazy(tag, "chooseStaplerForEnd") { "sliceStapleMode=${layoutOptions.sliceStapleMode}" }
        val sliceStapleMode = BitFlags(layoutOptions.sliceStapleMode)
        // Below API 34, flag 2 skips finishing; otherwise flag 4 picks the Oplus stapler and
        // anything else the Aosp one: mode 4 gives Oplus, 6 gives null, 0 gives Aosp.
        val excludedAccurate = sliceStapleMode.disjoint(2)
        if (sliceStapleMode.intersects(4)) {
            return if (excludedAccurate) useOplusStapler() else null
        }
        return if (excludedAccurate) useAospStapler() else null
    }

    private fun chooseStaplerForAll(sliceBounds: Rect): SliceStapler {
        val layoutOptions = layoutOptions
        // API 34 and up, or any non-empty screen area, always uses the legacy stapler.
        if (AndroidVersion.isAtLeast(34) || !sliceBounds.isEmpty) {
            return useLegacyStapler()
        }
        val isAospStart = isFirstSlice
        val isFromOplus = isFromOplus
        LogHub.logd.logLazy(tag, "chooseStaplerForAll") { "sliceStapleMode=${layoutOptions.sliceStapleMode}, isAospStart=$isAospStart, isFromOplus=$isFromOplus" }
        val sliceStapleMode = BitFlags(layoutOptions.sliceStapleMode)
        val containsAospAccurate = sliceStapleMode.intersects(1)
        val containsAospExpanded = sliceStapleMode.intersects(8)
        val containsOplusLegacy = sliceStapleMode.intersects(2)
        // Three checks run in order, and each picks the Oplus stapler: a first slice with flag 1;
        // a first slice with a cached slice and flag 1 or 8; a later slice with flag 2. Anything
        // else goes to the Aosp stapler, so mode 8 on a first slice with an empty cache picks the
        // Aosp one.
        if (isAospStart && containsAospAccurate) {
            return useOplusStapler()
        }
        if (isFromOplus && (containsAospAccurate || containsAospExpanded)) {
            return useOplusStapler()
        }
        if (!isAospStart && !isFromOplus && containsOplusLegacy) {
            return useOplusStapler()
        }
        return useAospStapler()
    }

    override fun finish() {
        chooseStaplerForEnd()?.finish()
    }

    @Throws(JSONException::class)
    override fun addSliceImage(bitmap: Bitmap, bitmapSrc: Rect, screenArea: Rect) {
        LogHub.logd.logLazy(tag, "addNewSliceImage") { "src=$bitmapSrc, bitmap=${bitmap.describe()}" }
        chooseStaplerForAll(screenArea).addSliceImage(bitmap, bitmapSrc, screenArea)
        // The height is added only after the stapler returns, so an exception leaves the total
        // unchanged.
        accumulatedHeight += bitmapSrc.height()

        //refresh layout cache
        material.layoutCache.reportAosp()
    }

    fun useOplusStapler(): SliceStapler {
        return oplusStapler
    }

    fun useLegacyStapler(): SliceStapler {
        return legacyStapler
    }

    fun useAospStapler(): SliceStapler {
        return aospStapler
    }

    fun useDefaultStapler(): SliceStapler {
        return useAospStapler()
    }
}
