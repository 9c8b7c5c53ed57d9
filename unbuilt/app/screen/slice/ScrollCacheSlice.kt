package app.screen.slice

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import app.screen.slice.SliceWrapper.Companion.wrap
import log.LogHub
import ui.longshot.Layered
import ui.longshot.ScrollableLayer

/**
 * 屏幕片段切片缓存
 * 行和列的滚动切片都可以用于缓存
 */
class ScrollCacheSlice(
        cachedSlice: ScrollableLayer
) : ScrollableLayer {
    var cachedSlice: ScrollableLayer = cachedSlice
        private set

    init {
        checkCacheable(cachedSlice)
    }

    // Every member forwards to the current cached slice, so a replaced slice takes over at once
    override var startVertical: Int
        get() = cachedSlice.startVertical
        set(value) {
            cachedSlice.startVertical = value
        }

    override var endVertical: Int
        get() = cachedSlice.endVertical
        set(value) {
            cachedSlice.endVertical = value
        }

    override var isStitched: Boolean
        get() = cachedSlice.isStitched
        set(value) {
            cachedSlice.isStitched = value
        }

    override var aospOsSwitchFlag: Int
        get() = cachedSlice.aospOsSwitchFlag
        set(value) {
            cachedSlice.aospOsSwitchFlag = value
        }

    override var hasCachedSnapshot: Boolean
        get() = cachedSlice.hasCachedSnapshot
        set(value) {
            cachedSlice.hasCachedSnapshot = value
        }

    override var isPreviewDrawing: Boolean
        get() = cachedSlice.isPreviewDrawing
        set(value) {
            cachedSlice.isPreviewDrawing = value
        }

    override val width: Int
        get() = cachedSlice.width

    override val height: Int
        get() = cachedSlice.height

    override val offset: Int
        get() = cachedSlice.offset

    override val isAvailable: Boolean
        get() = cachedSlice.isAvailable

    override val layer: Layered
        get() = cachedSlice.layer

    override fun draw(canvas: Canvas, dst: Rect, paint: Paint?) {
        cachedSlice.draw(canvas, dst, paint)
    }

    override fun drawPart(canvas: Canvas, index: Int, dst: Rect, paint: Paint?) {
        cachedSlice.drawPart(canvas, index, dst, paint)
    }

    override fun recycle() {
        cachedSlice.recycle()
    }

    override fun toString(): String {
        return cachedSlice.toString()
    }

    fun isCachedSlice(otherSlice: ScrollableLayer) = cachedSlice === otherSlice

    /**
     * Replace the [cachedSlice] with [newSlice]
     *
     * @return the replaced old slice
     */
    fun replaceCachedSlice(newSlice: ScrollableLayer): ScrollableLayer? {
        if (isCachedSlice(newSlice)) {
            LogHub.logger.logMethodError("ScrollCacheSlice", "replaceCachedSlice") {
                "ERROR! try to replace with same slice: $newSlice"
            }
            return null
        }
        checkCacheable(newSlice)
        val oldSlice = cachedSlice
        cachedSlice = newSlice
        return oldSlice
    }

    companion object CacheSliceHelper {
        private fun checkCacheable(slice: ScrollableLayer) {
            require(slice !is ScrollCacheSlice) { "ScrollCacheSlice: can not cache with wrapper slice" }
        }

        fun ScrollCacheSlice.wrapCachedSlice(): SliceWrapper {
            return cachedSlice.wrap()
        }
    }
}
