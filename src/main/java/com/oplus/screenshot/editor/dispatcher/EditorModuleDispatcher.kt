/*
 * Receives the capture-closed notification from the dispatch layer and invokes every callback
 * registered through the companion, whose set is shared by all instances. onRegister exposes
 * notifyCaptureClosed as a CaptureClosedCallback, and functionDispatcher is built lazily around a
 * ModuleDispatcher checker under the same EDITOR_TO_CAPTURE tag. Callbacks persist until removed
 * or cleared.
 */
package com.oplus.screenshot.editor.dispatcher

import androidx.annotation.Keep
import app.function.dispatch.DispatcherFactory
import app.function.dispatch.FunctionDispatcher
import com.oplus.screenshot.provider.dispatcher.BaseFunctionProvider
import editor.dispatch.BaseDispatcher
import editor.dispatch.CaptureClosedNotifier
import log.LogHub
import screenshot.dispatch.DispatcherModule
import screenshot.dispatch.DispatcherProvider

@Keep
class EditorModuleDispatcher : BaseFunctionProvider() {
    companion object {
        /**
         * Being a set, the same function reference is held once; entries stay until
         * removeCaptureClosedCallback or clearCaptureClosedCallback.
         */
        private val captureClosedCallbacks = mutableSetOf<(() -> Unit)>()

        private const val TAG = "EditorProviderDispatcher"

        @JvmStatic
        fun addCaptureClosedCallback(callback: () -> Unit) {
            captureClosedCallbacks.add(callback)
        }

        @JvmStatic
        fun removeCaptureClosedCallback(callback: () -> Unit) {
            captureClosedCallbacks.remove(callback)
        }

        @JvmStatic
        fun clearCaptureClosedCallback() {
            captureClosedCallbacks.clear()
        }
    }

    override val moduleTag: String = DispatcherModule.EDITOR_TO_CAPTURE.tag
    /**
     * Both properties are lazy, so functionChecker, declared below, is created on first use rather
     * than read before initialization.
     */
    override val functionDispatcher: FunctionDispatcher by lazy {
        DispatcherFactory.createChecked(functionChecker)
    }
    private val functionChecker: BaseDispatcher by lazy {
        BaseDispatcher.ModuleDispatcher(
            moduleTag,
            TAG
        )
    }

    private fun notifyCaptureClosed() {
        if (captureClosedCallbacks.size <= 0) {
            LogHub.fatalWithSubTagAndThrowable(TAG, "notifyCaptureClosed", "no callbacks")
            return
        }
        // The set is not cleared here, so each registered callback runs again on every later close
        // notification.
        captureClosedCallbacks.forEach { cb ->
            LogHub.logLazyWithSubTag(TAG, "notifyCaptureClosed") {
                "call on $cb"
            }
            cb.invoke()
        }
    }

    override fun onRegister(provider: DispatcherProvider) {
        registerFunction(CaptureClosedNotifier.CaptureClosedCallback(::notifyCaptureClosed))
    }
}
