/*
 * Makes a view's touchable area a caller-built Region by registering an internal-insets listener
 * on its ViewTreeObserver.
 */
package com.oplus.compat.api.impl.screenshot

import android.graphics.Region
import android.view.View
import android.view.ViewTreeObserver
import androidx.annotation.Keep
import compat.api.TouchRegionListener
import log.LogHub

class ViewTreeObserverExtImpl : TouchRegionListener {

    /**
     * Each call adds another listener, and none is removed here. runCatching only covers
     * registration, so an exception thrown later by block inside the callback is not caught.
     */
    override fun computeTouchableRegion(view: View, block: (Region) -> Unit) {
        runCatching {
            view.viewTreeObserver.addOnComputeInternalInsetsListener(
                object : ViewTreeObserver.OnComputeInternalInsetsListener {
                    @Keep
                    override fun onComputeInternalInsets(inoutInfo: ViewTreeObserver.InternalInsetsInfo) {
                        // Region mode makes the window take its touch area from touchableRegion.
                        inoutInfo.setTouchableInsets(ViewTreeObserver.InternalInsetsInfo.TOUCHABLE_INSETS_REGION)
                        // A fresh empty Region on each pass means block must add the whole
                        // touchable area every time; if it adds nothing, the touchable region is
                        // empty.
                        val region = Region()
                        block(region)
                        inoutInfo.touchableRegion.set(region)
                    }
                }
            )
        }.onFailure {
            LogHub.error(TAG, "updateTouchRegion: with error ${it.message}")
        }
    }

    companion object {
        private const val TAG = "ViewTreeObserverExtImpl"
    }
}
