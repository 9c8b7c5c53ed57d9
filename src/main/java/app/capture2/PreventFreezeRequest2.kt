/*
 * Defines four fixed freeze-prevention requests, each a singleton named by a reason string. The
 * callback service and the context are each resolved lazily once and then cached; with no
 * registered factory, service stays null and both acquire and release do nothing.
 */
package app.capture2

import android.content.Context
import app.context.AppContext
import app.registry.Registry
import compat.api.LifecycleCallback

sealed class PreventFreezeRequest2(val reason: String) {

    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads create at most one
     * callback.
     */
    private val serviceLazy: Lazy<LifecycleCallback?> = lazy {
        // A non-null factory result of another type makes this cast throw.
        Registry.getFactory(LifecycleCallback::class.java)
            ?.create(reason) as LifecycleCallback?
    }

    private val contextLazy: Lazy<Context> = lazy {
        AppContext.getContext()
    }

    val context: Context
        get() = contextLazy.value

    val service: LifecycleCallback?
        get() = serviceLazy.value

    val instance: PreventFreezeRequest2
        get() = this

    fun acquire() {
        service?.onEnd(context)
    }

    fun release() {
        service?.onBegin(context)
    }

    override fun toString() = "PreventFreezeRequest[reason=$reason]"

    object SaveEditionRequest : PreventFreezeRequest2("saveEdition")
    object TakeScreenshotRequest : PreventFreezeRequest2("takeScreenshot")
    object SaveLongshotRequest : PreventFreezeRequest2("saveLongshot")
    object TakeLongshotRequest : PreventFreezeRequest2("takeLongshot")
}
