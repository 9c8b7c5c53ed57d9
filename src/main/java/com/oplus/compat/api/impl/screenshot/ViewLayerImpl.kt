/*
 * Adds overlay views to the window manager, choosing the call by platform version. It also builds
 * WindowInsets from a Rect and provides a nested writer that adds private flags to a given
 * LayoutParams.
 */
package com.oplus.compat.api.impl.screenshot

import android.graphics.Rect
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import compat.api.WindowInsetsHandler
import com.oplus.screenshot.version.AndroidVersion
import log.LogHub
import app.platform.UnsupportedVersionException
import window.compat.WindowCompat

class ViewLayerImpl : WindowInsetsHandler {

    class PrivateFlagsSetter(private val layoutParams: WindowManager.LayoutParams) :
        WindowInsetsHandler.PrivateFlagsWriter {

        constructor(args: Array<out Any?>) : this(args[0] as WindowManager.LayoutParams)

        /**
         * Only UnsupportedVersionException is caught. It is logged, and the params are left
         * without the requested flags.
         */
        override fun addPrivateFlags(mask: Int) {
            try {
                WindowCompat.WindowFlags.addPrivateFlags(layoutParams, mask)
            } catch (e: UnsupportedVersionException) {
                LogHub.errorWithThrowable("IWindowManager", "addPrivateFlags: ", e)
            }
        }
    }

    override fun addView(view: View, params: WindowManager.LayoutParams) {
        val context = view.context
        val windowManager = context.getSystemService(WindowManager::class.java)
        // Versions 33 and up, and any version below 30, add the view directly; only 30 through 32
        // go through WindowCompat. For example, on 31 the middle branch runs, and if it throws
        // UnsupportedVersionException the view is never added and the error is only logged.
        if (AndroidVersion.isAtLeast(33)) {
            windowManager.addView(view, params)
        } else if (AndroidVersion.isAtLeast(30)) {
            try {
                WindowCompat.addViewWithFlags(context, view, params)
            } catch (e: UnsupportedVersionException) {
                LogHub.fatalWithThrowable("IWindowManager", "addViewSafe ERROR", e)
            }
        } else {
            windowManager.addView(view, params)
        }
    }

    override fun computeInsets(rect: Rect): WindowInsets {
        return WindowCompat.createWindowInsets(rect)
    }
}
