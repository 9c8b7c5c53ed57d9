/*
 * Defines what a long-screenshot preview must offer: image updates, vibration, crop geometry and
 * scale, and auto-scroll state. It holds the scroll callback and manual scroll listener that the
 * scrolling side reads and sets.
 */
package longshot.scroll

import android.graphics.Bitmap
import scroll.preview.ScrollPreviewSet

interface PreviewView {

    fun updatePreviewImages(set: ScrollPreviewSet)
    fun vibrate(name: String)

    val isCropAtBottom: Boolean

    val drawScale: Float

    val cropHeight: Int

    var scrollCallback: ScrollCallback?
    var manualScrollListener: ManualScrollListener?
    fun setAutoScrollState(isScrolling: Boolean)

    /**
     * Wraps a plain bitmap list in a ScrollPreviewSet, so implementers only handle the set form.
     */
    fun updatePreviewImages(bitmapList: List<Bitmap>) =
        updatePreviewImages(ScrollPreviewSet(bitmapList))

    interface ManualScrollListener {
        fun onScroll(delta: Float)
    }
}
