/*
 * Makes only a caller-built Region touchable for a view's window by registering an internal-insets
 * listener through the wrapper ViewTreeObserver; if registration throws, the request goes to
 * ViewTreeObserverExtImpl instead.
 */
package app.platform2

import android.graphics.Region
import android.view.View
import com.oplus.compat.api.impl.screenshot.ViewTreeObserverExtImpl
import com.oplus.wrapper.view.ViewTreeObserver
import compat.api.TouchRegionListener

/**
 * Implementation of touch region listener
 * [compat.api.TouchRegionListener]
 */
class TouchRegionImpl : TouchRegionListener {
    private val fallback: TouchRegionListener by lazy { ViewTreeObserverExtImpl() }

    override fun computeTouchableRegion(view: View, block: Region.() -> Unit) {
        try {
            ViewTreeObserver(view.viewTreeObserver).addOnComputeInternalInsetsListener { info ->
                // Only the region filled in by the block stays touchable
                info.setTouchableInsets(ViewTreeObserver.InternalInsetsInfo.TOUCHABLE_INSETS_REGION)
                // A fresh Region is built on every insets pass, so the block must add the whole
                // touchable area each time.
                val r = Region().apply(block)
                info.touchableRegion.set(r)
            }
        } catch (t: Throwable) {
            fallback.computeTouchableRegion(view, block)
        }
    }
}
