/*
 * Creates dialogs through the parent builder, then swaps the component callbacks held by each
 * dialog's internal alert object for a wrapper that re-posts every callback to the main looper.
 * The swap reaches the private fields "mAlert" and "mComponentCallbacks" by reflection, and a
 * failure is only logged, so the dialog is still returned.
 */
package com.garberex.appcompat.dialog.app

import android.content.ComponentCallbacks
import android.content.Context
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import log.LogHub

class CustomAlertDialogBuilder(context: Context) : COUIAlertDialogBuilder(context) {

    companion object {

        private const val TAG = "CustomAlertDialogBuilder"
    }

    /**
     * Forwards the dialog's component callbacks to the original ones on the main thread.
     */
    class ComponentCallbacksWrapper(private val originComponentCallbacks: ComponentCallbacks) : ComponentCallbacks {

        /**
         * Uses the main looper, so each callback is queued and runs later on the main thread, even
         * when it was delivered there already.
         */
        private val uiHandler = Handler(Looper.getMainLooper())

        override fun onConfigurationChanged(newConfig: Configuration) {
            uiHandler.post {
                originComponentCallbacks.onConfigurationChanged(newConfig)
            }
        }

        override fun onLowMemory() {
            uiHandler.post {
                originComponentCallbacks.onLowMemory()
            }
        }
    }

    /**
     * Replaces the alert controller's "mComponentCallbacks" via reflection with a wrapper
     * that dispatches the callbacks on the main thread.
     */
    private fun replaceComponentCallbacks(dialog: AlertDialog) {
        // Catches any reflection error, such as a missing field or denied access, so create()
        // itself never fails because of the swap.
        kotlin.runCatching {
            val alert = dialog.javaClass.getDeclaredField("mAlert").also {
                it.isAccessible = true
            }.get(dialog)

            val callbacksField = alert.javaClass.getDeclaredField("mComponentCallbacks").also {
                it.isAccessible = true
            }
            val mComponentCallbacks = callbacksField.get(alert)

            // Wraps only a real ComponentCallbacks; null or any other value leaves the field
            // untouched.
            if (mComponentCallbacks is ComponentCallbacks) {
                callbacksField.set(alert, ComponentCallbacksWrapper(mComponentCallbacks))
            } else {
                LogHub.debugLazy(TAG, "replaceComponentCallbacks") {
                    "ERROR, mComponentCallbacks is not ComponentCallbacks"
                }
            }
        }.onFailure {
            LogHub.fatalWithSubTagAndThrowable(TAG, "replaceComponentCallbacks", "ERROR", it)
        }
    }

    override fun create(): AlertDialog {
        return super.create().apply {
            // Runs on the dialog that super.create() built, before it reaches the caller.
            replaceComponentCallbacks(this)
        }
    }
}
