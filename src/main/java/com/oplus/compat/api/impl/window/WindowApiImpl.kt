/*
 * Implements WindowInsetsHandler by delegating to com.oplus.wrapper.view types: insets come from a
 * wrapper built around a Rect, views are added through the context's WindowManager, and the nested
 * holder wraps platform LayoutParams so private flags are added through the wrapper.
 */
package com.oplus.compat.api.impl.window

import android.graphics.Rect
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import com.oplus.wrapper.view.WindowInsets as WrappedWindowInsets
import compat.api.WindowInsetsHandler

class WindowApiImpl : WindowInsetsHandler {

    override fun computeInsets(rect: Rect): WindowInsets {
        return WrappedWindowInsets(rect).windowInsets
    }

    override fun addView(view: View, params: WindowManager.LayoutParams) {
        view.context.getSystemService(WindowManager::class.java).addView(view, params)
    }

    class LayoutParamsHolder(private val params: com.oplus.wrapper.view.WindowManager.LayoutParams) :
        WindowInsetsHandler.PrivateFlagsWriter {
        /**
         * Uses only args[0], which must be a WindowManager.LayoutParams; an empty array or an
         * element of another type throws.
         */
        constructor(args: Array<out Any?>) : this(args[0] as WindowManager.LayoutParams)

        constructor(
            params: WindowManager.LayoutParams
        ) : this(com.oplus.wrapper.view.WindowManager.LayoutParams(params))

        override fun addPrivateFlags(mask: Int) {
            params.addPrivateFlags(mask)
        }
    }
}
