/*
 * Treats a list of possibly null bitmaps as one stacked preview, as wide as the widest bitmap and
 * as tall as all heights summed. Nulls are dropped, and each remaining bitmap becomes a Preview
 * with a drawing flag. drawAvailable runs a caller's action on each usable bitmap and stores its
 * result in that flag, and releaseDrawing clears every flag.
 */
package scroll.preview

import android.graphics.Bitmap
import screenshot.extend.describe
import screenshot.extend.isUsable
import log.LogHub
import app.longshot.uihook.LongshotUiHook

class ScrollPreviewSet(bitmapList: List<Bitmap?>) {
    /**
     * Checks the raw list with its nulls, so a list of only nulls is not empty yet has width and
     * height 0.
     */
    val isEmpty = bitmapList.isEmpty()

    /**
     * For bitmaps of 720x100 and 1080x200, maxWidth is 1080 and sumHeight below is 300.
     */
    private val maxWidth = bitmapList.filterNotNull().maxOfOrNull { it.width } ?: 0

    private val sumHeight = bitmapList.filterNotNull().sumOf { it.height }

    // Indices count only the non-null bitmaps
    private val previews = bitmapList.filterNotNull().mapIndexed { index, bitmap -> Preview(index, bitmap) }

    private val allAvailable: Boolean get() = previews.all { it.isAvailable }

    init {
        if (!isEmpty) {
            LogHub.logger().debugLazy(TAG, "init") { "previewSize=($maxWidth x $sumHeight), imageCount=$previews" }
        }
    }

    /**
     * An empty set falls back to LongshotUiHook's capture limit, passing false here and true in
     * getHeight.
     */
    fun getWidth(): Int = if (isEmpty) { LongshotUiHook.getCaptureLimit(false) } else { maxWidth }

    fun getHeight(): Int = if (isEmpty) { LongshotUiHook.getCaptureLimit(true) } else { sumHeight }

    fun isAllAvailable() = allAvailable

    fun releaseDrawing() {
        LogHub.logger().debugLazy(TAG) { "releaseDrawing" }
        previews.forEach { it.isDrawing = false }
    }

    fun drawAvailable(drawAction: (Bitmap) -> Boolean) {
        previews.forEach { preview ->
            if (preview.isAvailable) {
                // Locking on the bitmap stops two draw passes on one bitmap from overlapping.
                synchronized(preview.bitmap) { preview.isDrawing = drawAction(preview.bitmap) }
            } else {
                LogHub.logger().warnLazy(TAG, "forEachAvailablePreviewToDraw") { "unavailable bitmap: $preview" }
            }
        }
    }

    override fun toString(): String {
        val sum = previews.size
        val unavailable = StringBuilder()
        var available = 0
        for (i in previews) {
            if (i.isAvailable) {
                available++
            } else {
                unavailable.append("$i, ")
            }
        }
        val stringBuilder = StringBuilder("PreviewSet{w=${getWidth()}, h=${getHeight()}, sum=$sum, available=$available")
        if (available < sum) {
            stringBuilder.append(", unavailableImages=[$unavailable]")
        }
        return stringBuilder.append("}").toString()
    }

    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (this === other) {
            return true
        }
        // Bitmaps are compared pairwise in order, so the same bitmaps in another order are not
        // equal.
        val otherSet = other as? ScrollPreviewSet ?: return false
        if (previews.size != otherSet.previews.size) {
            return false
        }
        for (i in previews.indices) {
            if (previews[i].bitmap != otherSet.previews[i].bitmap) {
                return false
            }
        }
        return true
    }

    override fun hashCode(): Int {
        var result = getWidth()
        result = 31 * result + getHeight()
        result = 31 * result + previews.map { it.bitmap }.hashCode()
        return result
    }

    private data class Preview(val index: Int, val bitmap: Bitmap, var isDrawing: Boolean = false) {
        val isAvailable: Boolean get() = bitmap.isUsable()

        override fun toString(): String =
            "Preview[$index]{isDrawing=$isDrawing, isAvailable=$isAvailable, bitmap=${bitmap.describe()}}"
    }

    private companion object {
        private const val TAG = "ScrollPreviewSet"
    }
}
