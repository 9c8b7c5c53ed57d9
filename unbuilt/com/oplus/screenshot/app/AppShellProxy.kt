/*
 * Client entry point for the floating-rect function of the APP_SHELL module. getInstance returns
 * the cached proxy if it is still reachable; otherwise it asks ModuleRouter for the module's
 * dispatcher and caches a new proxy around it. When the router returns null, getInstance returns
 * an uncached proxy over a lazily created default dispatcher, so the next call tries installation
 * again.
 */
package com.oplus.screenshot.app

import android.content.Context
import android.graphics.Rect
import dispatch.DispatcherFactory
import app.function.dispatch.FunctionDispatcher
import com.oplus.screenshot.app.FloatRectFunction
import app.modules.ModuleId
import app.modules.ModuleRouter
import java.lang.ref.WeakReference

class AppShellProxy(private val dispatcher: FunctionDispatcher) {
    companion object {
        /**
         * Held weakly, so the proxy can be collected once no caller keeps it, and getInstance then
         * builds it again.
         */
        var instanceRef: WeakReference<AppShellProxy>? = null
        private val dispatcherProvider = lazy { DispatcherFactory.createDefault() }
        private val dispatcher get() = dispatcherProvider.value

        fun getInstance(): AppShellProxy {
            return instanceRef?.get()
                ?: run {
                    val installed = ModuleRouter.getOrInstall(ModuleId.APP_SHELL)
                    if (null != installed) {
                        val proxy = AppShellProxy(installed)
                        instanceRef = WeakReference(proxy)
                        proxy
                    } else {
                        AppShellProxy(dispatcher)
                    }
                }
        }
    }

    /**
     * Inside the class, dispatcher is the constructor property, not the companion's default one;
     * the caller is built on the first getFloatRect call.
     */
    private val floatRectHelper by lazy { FloatRectFunction.Caller(dispatcher) }

    fun getFloatRect(
        context: Context,
        type: Int,
        bundle: Rect?,
    ): Rect? {
        return floatRectHelper.call(context, type, bundle)
    }
}
