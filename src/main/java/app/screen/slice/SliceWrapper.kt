/*
 * Turns a ScrollableLayer into a SliceWrapper that adds bitmap rendering and a stitch-completion
 * flag to the Scroller interface. wrap picks the implementation from the runtime type: a cache
 * slice is unwrapped to its current inner slice, a LongshotImageSlice gets the column wrapper, a
 * LanreVanSlice gets the row wrapper, and any other type throws. The constructor is private, so
 * instances come only from these factories. Scroller calls are delegated twice, first to the inner
 * WrappableSlice and then from there to the concrete slice.
 */
package app.screen.slice

import android.graphics.Bitmap
import app.screenshot.slice.LongshotImageSlice
import app.screenshot.slice.LanreVanSlice
import ui.longshot.ScrollableLayer
import ui.longshot.Scroller

class SliceWrapper private constructor(
        private val slice: WrappableSlice
) : Scroller by slice {
    companion object {
        fun ScrollableLayer.wrap(): SliceWrapper {
            // A wrapped cache slice captures its inner slice at call time, so a later
            // replaceCachedSlice does not change a wrapper created before it.
            return when (this) {
                is ScrollCacheSlice -> with(ScrollCacheSlice) { this@wrap.wrapCachedSlice() }
                is LongshotImageSlice -> wrapColumn(this)
                is LanreVanSlice -> wrapRow(this)
                else -> throw IllegalArgumentException("Unsupported screen slice type ${this::class}")
            }
        }

        /**
         * Without this name the function would clash on the JVM with the wrap extension, since
         * both compile to a wrap method taking one ScrollableLayer.
         */
        @JvmName("wrapSlice")
        fun wrap(slice: ScrollableLayer): SliceWrapper = slice.wrap()

        fun wrapRow(slice: LanreVanSlice): SliceWrapper {
            return SliceWrapper(RowSliceWrapper(slice))
        }

        fun wrapColumn(slice: LongshotImageSlice): SliceWrapper {
            return SliceWrapper(ColumnSliceWrapper(slice))
        }
    }

    interface WrappableSlice : Scroller {
        val screenSlice: ScrollableLayer

        fun renderBitmap(preview: Boolean): Bitmap
    }

    abstract class BaseSliceWrapper<T : Scroller>(
            protected val slice: T
    ) : Scroller by slice, WrappableSlice {
        override fun toString(): String {
            return slice.toString()
        }
    }

    fun renderBitmap(preview: Boolean) = slice.renderBitmap(preview)

    val screenSlice: ScrollableLayer
        get() = slice.screenSlice

    /**
     * Reading reports only isEnabled, while writing sets both isStitched and isEnabled, so a
     * change made to isStitched alone does not show up here.
     */
    var isStitchCompleted: Boolean
        get() = screenSlice.isEnabled
        set(value) {
            screenSlice.isStitched = value
            screenSlice.isEnabled = value
        }

    override fun toString(): String {
        return slice.toString()
    }

    private class RowSliceWrapper(
            slice: LanreVanSlice
    ) : BaseSliceWrapper<LanreVanSlice>(slice) {
        override fun renderBitmap(preview: Boolean) = slice.getPreviewImage(preview)

        override val screenSlice: ScrollableLayer
            get() = slice
    }

    private class ColumnSliceWrapper(
            slice: LongshotImageSlice
    ) : BaseSliceWrapper<LongshotImageSlice>(slice) {
        override fun renderBitmap(preview: Boolean): Bitmap {
            return slice.getPreviewImage(preview)
        }

        override val screenSlice: ScrollableLayer
            get() = slice
    }
}
