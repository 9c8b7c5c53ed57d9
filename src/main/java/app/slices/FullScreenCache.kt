/*
 * Keeps track of full-screen slice bases, the edit handlers they were derived from, and their
 * preview bitmaps, so callers can ask whether a slice or bitmap is already in use by a base. Each
 * add appends to the list and to the two insertion-ordered sets. clear releases every base and
 * resets every source before emptying all three.
 */
package app.slices

import android.graphics.Bitmap
import app.debug.overlay.resetState
import app.screenshot.slice.FullScreenSliceBase
import java.util.LinkedHashSet
import java.util.LinkedList
import kotlin.math.roundToInt
import ui.longshot.EditHandler

class FullScreenCache {

    private val fullScreens: MutableList<FullScreenSliceBase> = LinkedList()
    private val sourceSlices: MutableSet<EditHandler> = LinkedHashSet()
    private val bitmaps: MutableSet<Bitmap> = LinkedHashSet()

    fun addFullScreen(fullScreen: FullScreenSliceBase) {
        fullScreens += fullScreen
        // The set ignores a bitmap equal to one already stored, so two bases sharing a preview
        // keep one entry.
        bitmaps += fullScreen.getPreviewImage(false)
    }

    fun addFullScreenWithSource(fullScreen: FullScreenSliceBase, sourceSlice: EditHandler) {
        addFullScreen(fullScreen)
        sourceSlices += sourceSlice
    }

    fun totalHeight(): Int {
        var total = 0f
        for (fullScreen in fullScreens) {
            total += fullScreen.sliceWeight
        }
        // Weights are summed as floats and rounded once, so 0.4 + 0.4 gives 1, where rounding each
        // weight would give 0.
        return total.roundToInt()
    }

    fun containsBitmap(bitmap: Bitmap?): Boolean {
        return bitmap != null && bitmap in bitmaps
    }

    fun containsSourceSlice(sourceSlice: EditHandler?): Boolean {
        return sourceSlice != null && sourceSlice in sourceSlices
    }

    fun getLastFullScreen(): FullScreenSliceBase? {
        // Returns null when no base has been added since the last clear.
        return fullScreens.lastOrNull()
    }

    fun clear() {
        fullScreens.forEach { it.forceRelease() }
        fullScreens.clear()

        sourceSlices.forEach { it.resetState() }
        sourceSlices.clear()

        bitmaps.clear()
    }
}
