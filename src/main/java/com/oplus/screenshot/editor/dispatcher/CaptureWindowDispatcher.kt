/*
 * Receives the editor-started notification from the dispatch layer and passes the started index to
 * callbacks registered through the companion. The callback set lives in the companion, so every
 * instance shares it. onRegister exposes notifyEditorStarted as an EditorStartedCallback, and
 * functionDispatcher is built lazily around a CallbackDispatcher checker. Callbacks are one-shot:
 * the set is emptied after each notification.
 */
package com.oplus.screenshot.editor.dispatcher

import androidx.annotation.Keep
import app.function.dispatch.DispatcherFactory
import app.function.dispatch.FunctionDispatcher
import com.oplus.screenshot.provider.dispatcher.BaseFunctionProvider
import editor.dispatch.BaseDispatcher
import editor.dispatch.EditorStartedNotifier
import log.LogHub
import screenshot.dispatch.DispatcherModule
import screenshot.dispatch.DispatcherProvider

@Keep
class CaptureWindowDispatcher : BaseFunctionProvider() {
    companion object {
        /**
         * Being a set, adding the same function reference twice registers it once.
         */
        private val editorStartedCallbacks = mutableSetOf<((Int) -> Unit)>()

        private const val TAG = "EditorCallbackDispatcher"

        @JvmStatic
        fun addEditorStartedCallback(callback: (Int) -> Unit) {
            editorStartedCallbacks.add(callback)
        }

        @JvmStatic
        fun removeEditorStartedCallback(callback: (Int) -> Unit) {
            editorStartedCallbacks.remove(callback)
        }

        @JvmStatic
        fun clearEditorStartedCallbacks() {
            editorStartedCallbacks.clear()
        }
    }

    override val moduleTag: String = DispatcherModule.EDITOR_TO_CAPTURE.tag
    /**
     * Both properties are lazy, so functionChecker, declared below, is created on first use
     * instead of being read before its initializer has run.
     */
    override val functionDispatcher: FunctionDispatcher by lazy {
        DispatcherFactory.createChecked(functionChecker)
    }
    private val functionChecker: BaseDispatcher by lazy {
        BaseDispatcher.CallbackDispatcher(
            moduleTag,
            TAG
        )
    }

    private fun notifyEditorStarted(index: Int?) {
        if (editorStartedCallbacks.size <= 0) {
            LogHub.fatalWithSubTagAndThrowable(TAG, "notifyEditorStarted", "no callbacks")
            return
        }
        // A missing index is passed to callbacks as 0.
        val next = index ?: 0
        editorStartedCallbacks.forEach { cb ->
            LogHub.logLazyWithSubTag(TAG, "notifyEditorStarted") {
                "call on $cb with $next"
            }
            cb.invoke(next)
        }
        // Cleared after firing, so a caller must add its callback again to hear the next start.
        editorStartedCallbacks.clear()
    }

    override fun onRegister(provider: DispatcherProvider) {
        registerFunction(EditorStartedNotifier.EditorStartedCallback(::notifyEditorStarted))
    }
}
