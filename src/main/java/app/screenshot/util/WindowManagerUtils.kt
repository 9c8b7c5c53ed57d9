/*
 * Wraps window manager calls that may fail. addViewSafely gets a WindowInsetsHandler from the
 * Registry and does nothing when no factory is registered. Any Throwable from adding the view is
 * logged instead of thrown. getTopComponent walks the visible window list in order and returns the
 * first non-null component, or null for an empty list or a RemoteException.
 */
package app.screenshot.util

import android.content.ComponentName
import android.os.RemoteException
import android.view.OplusWindowManager
import android.view.View
import android.view.WindowManager
import app.registry.Registry
import compat.api.WindowInsetsHandler
import log.LogHub

object WindowManagerUtils {

    @JvmStatic
    fun addViewSafely(
        view: View, params: WindowManager.LayoutParams
    ) {
        try {
            Registry.getFactory<WindowInsetsHandler>()?.create()
                ?.addView(view, params)
        } catch (throwable: Throwable) {
            LogHub.warnWithThrowable("WindowManagerUtils", "addView failed: ${throwable.message}")

        }
    }

    @JvmStatic
    fun getTopActivityComponent(): ComponentName? =
        getTopComponent(OplusWindowManager())

    @JvmStatic
    fun getTopComponent(manager: OplusWindowManager): ComponentName? {
        try {
            val oplusWindowInfoList = manager.getAllVisibleWindowInfo()
            if (!oplusWindowInfoList.isNullOrEmpty()) {
                // List order decides the result: the first window that carries a component wins,
                // even if later windows also have one.
                for (windowInfo in oplusWindowInfoList) {
                    val app = windowInfo.componentName
                    if (app != null) {
                        return app
                    }
                }
                return oplusWindowInfoList[0].componentName
            }
        } catch (e: RemoteException) {
            LogHub.errorLazyWithSubTag("WindowManagerUtils", "OplusWindowManager") { "e:$e" }
        }
        return null
    }

}
