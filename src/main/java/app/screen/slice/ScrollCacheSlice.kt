/*
 * Holds one ScrollableLayer and forwards every interface call to it, so callers can keep a single
 * reference while the slice behind it is swapped through replaceCachedSlice. Both the constructor
 * and replaceCachedSlice reject another ScrollCacheSlice, so the wrapping is never more than one
 * level deep. Because of that rule, wrapCachedSlice always hands SliceWrapper a concrete slice
 * whose type it can match. Slice state such as isStitched or isEnabled lives in the inner slice,
 * not in this object.
 */
package app.screen.slice

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import app.screen.slice.SliceWrapper.Companion.wrap
import log.LogHub
import ui.longshot.Drawer
import ui.longshot.Layered
import ui.longshot.ScrollableLayer

/**
 * 屏幕片段切片缓存
 * 行和列的滚动切片都可以用于缓存
 */
class ScrollCacheSlice(
        cachedSlice: ScrollableLayer
) : ScrollableLayer {
    /**
     * The setter is private, so after construction only replaceCachedSlice changes this value, and
     * it runs the same nesting check as init.
     */
    var cachedSlice: ScrollableLayer = cachedSlice
        private set

    init {
        // A ScrollCacheSlice passed to the constructor fails the require and throws
        // IllegalArgumentException before the object can be used.
        checkCacheable(cachedSlice)
    }

    // Every member forwards to the current cached slice, so a replaced slice takes over at once
    override val index: Int
        get() = cachedSlice.index

    override val position: Int
        get() = cachedSlice.position

    override fun setCount(count: Int) = cachedSlice.setCount(count)

    override val scrollOffset: Int
        get() = cachedSlice.scrollOffset

    override fun setScrollOffset(offset: Int) = cachedSlice.setScrollOffset(offset)

    /**
     * Writes go to whichever slice is cached at that moment, so after a replacement the flag reads
     * from the new slice and the value set on the old one does not carry over.
     */
    override var isStitched: Boolean
        get() = cachedSlice.isStitched
        set(value) {
            cachedSlice.isStitched = value
        }

    override val scrollRange: Int
        get() = cachedSlice.scrollRange

    override fun setScrollRange(flag: Int) = cachedSlice.setScrollRange(flag)

    override var isEnabled: Boolean
        get() = cachedSlice.isEnabled
        set(value) {
            cachedSlice.isEnabled = value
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

    override val frame: Rect
        get() = cachedSlice.frame

    override val isVisible: Boolean
        get() = cachedSlice.isVisible

    override val layeredDrawer: Layered
        get() = cachedSlice.layeredDrawer

    override val drawer: Drawer
        get() = cachedSlice.drawer

    override val sourceBitmap: Bitmap
        get() = cachedSlice.sourceBitmap

    override fun drawTo2(canvas: Canvas, bounds: Rect, paint: Paint?) {
        cachedSlice.drawTo2(canvas, bounds, paint)
    }

    override fun drawTo(canvas: Canvas, dst: Rect, paint: Paint?) {
        cachedSlice.drawTo(canvas, dst, paint)
    }

    override fun drawLayer(canvas: Canvas, offset: Int, dst: Rect, paint: Paint?) {
        cachedSlice.drawLayer(canvas, offset, dst, paint)
    }

    /**
     * Only the current slice is released; a slice returned earlier by replaceCachedSlice is left
     * to the caller that received it.
     */
    override fun release() = cachedSlice.release()

    override fun resetImageLayer() = cachedSlice.resetImageLayer()

    override fun convertImageLayer(level: Int) = cachedSlice.convertImageLayer(level)

    override fun show() = cachedSlice.show()

    override fun setLevel(level: Int) = cachedSlice.setLevel(level)

    override fun hide() = cachedSlice.hide()

    /**
     * The inner slice's text is returned unchanged, so log output does not show that a cache
     * wrapper sits in front.
     */
    override fun toString(): String {
        return cachedSlice.toString()
    }

    /**
     * Compares references, not equals, so a distinct slice that is equal by value still counts as
     * a different slice.
     */
    fun isCachedSlice(otherSlice: ScrollableLayer) = cachedSlice === otherSlice

    /**
     * Replace the [cachedSlice] with [newSlice]
     *
     * @return the replaced old slice
     */
    fun replaceCachedSlice(newSlice: ScrollableLayer): ScrollableLayer? {
        // Replacing the slice with itself is logged and returns null with nothing changed; a
        // successful call always returns the previous slice, so null means no replacement
        // happened.
        if (isCachedSlice(newSlice)) {
            LogHub.logger.logMethodError("ScrollCacheSlice", "replaceCachedSlice") {
                "ERROR! try to replace with same slice: $newSlice"
            }
            return null
        }
        // The check runs before the assignment, so a rejected wrapper throws and leaves the
        // current slice in place.
        checkCacheable(newSlice)
        val oldSlice = cachedSlice
        cachedSlice = newSlice
        return oldSlice
    }

    companion object CacheSliceHelper {
        /**
         * Private to the companion but still callable from the class's init block and from
         * replaceCachedSlice.
         */
        private fun checkCacheable(slice: ScrollableLayer) {
            require(slice !is ScrollCacheSlice) { "ScrollCacheSlice: can not cache with wrapper slice" }
        }

        /**
         * As an extension declared inside the companion, callers need the companion in scope, as
         * wrap does with with(ScrollCacheSlice); by the nesting rule the inner slice is never a
         * cache slice, so wrap resolves it by its concrete type.
         */
        fun ScrollCacheSlice.wrapCachedSlice(): SliceWrapper {
            return cachedSlice.wrap()
        }
    }
}
