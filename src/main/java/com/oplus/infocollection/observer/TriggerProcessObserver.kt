/*
 * Watches one system setting and reports, through a callback, whether its value equals
 * SUCCESS_MODE whenever it changes. registerContentObserver must run first, because it stores the
 * weak context and callback before subscribing. onChange reads the setting through that context
 * and does nothing once the context is collected. unregisterContentObserver stops notifications.
 */
package com.oplus.infocollection.observer

import android.content.Context
import android.database.ContentObserver
import android.os.Handler
import android.provider.Settings
import java.lang.ref.WeakReference
import infocollection.log.InfoCollectionLogger

/**
 * TriggerProcessObserver
 *
 * Observes the process survive mode setting.
 */
class TriggerProcessObserver(handler: Handler) : ContentObserver(handler) {

    /**
     * Held weakly so the observer does not keep the context alive. Once it is cleared, changes are
     * ignored.
     */
    private var contextRefs: WeakReference<Context?>? = null
    private var callback: ((Boolean) -> Unit)? = null


    override fun onChange(selfChange: Boolean) {
        super.onChange(selfChange)
        InfoCollectionLogger.debug(TAG, "onChange")
        // The callback gets true only when the setting is exactly 1; any other value gives false.
        contextRefs?.get()?.let { context ->
            val isSuccess = Settings.System.getInt(
                context.contentResolver,
                "direct_service_process_survive_mode"
            ) == SUCCESS_MODE

            this.callback?.invoke(isSuccess)
        }
    }

    fun registerContentObserver(context: Context?, callback: ((Boolean) -> Unit)? = null) {
        // A second call overwrites the stored context and callback. A null callback means changes
        // are only logged.
        contextRefs = WeakReference(context)
        this.callback = callback
        // Register
        try {
            context?.contentResolver?.registerContentObserver(
                Settings.System.getUriFor("direct_service_process_survive_mode"),
                true, this
            )
        } catch (e: Throwable) {
            InfoCollectionLogger.error(
                TAG,
                "registerContentObserver error:" + e.message
            )
        }
    }

    fun unregisterContentObserver(context: Context?) {
        // unregister
        try {
            context?.contentResolver?.unregisterContentObserver(this)
        } catch (e: Throwable) {
            InfoCollectionLogger.error(
                TAG,
                "unregisterContentObserver error:" + e.message
            )
        }
    }

    companion object {
        private const val TAG: String = "TriggerProcessObserver"

        private const val SUCCESS_MODE = 1
    }
}
