/*
 * Carries the editor-started event with an integer state. EditorStartedInvoker sends a map holding
 * "state" through a ProviderCaller on the editor-to-capture module. On the receiving side,
 * EditorStartedHandler reads that state, passes it to onEditorStarted and returns null. getVersion
 * reports the NOTIFY_EDITOR_STARTED id.
 */
package editor.dispatch

import android.content.ContentResolver
import android.os.Bundle
import app.bundle.ProviderCaller
import app.scene.bundle.SceneBundleConverter
import app.util.ObjectCasts.getIntOr
import log.LogHub
import screenshot.dispatch.DispatcherModule

/**
 * 预览页面打开事件
 */
interface EditorStartedNotifier: Function2<Int, Map<String, Any?>?, Map<String, Any?>?> {
    abstract class EditorStartedHandler: EditorStartedNotifier, SceneBundleConverter {
        abstract fun onEditorStarted(state: Int)

        /**
         * Null params reach onEditorStarted as 1 through the elvis, and getIntOr is also given 1
         * as its default; the result is always null.
         */
        override fun invoke(id: Int, params: Map<String, Any?>?): Map<String, Any?>? =
            params?.getIntOr("state", 1)
                .also { onEditorStarted(it ?: 1) }
                .let { null }

        /**
         * Bundle.getInt returns 0 for an absent key, so a non-null bundle without "state" maps to
         * state 0, not 1; a null bundle gives null.
         */
        override fun bundleToMap(bundle: Bundle?): Map<String, Any?>? =
            bundle?.getInt("state")?.let { state ->
                mapOf("state" to state)
            }

        override fun mapToBundle(map: Map<String, Any?>?): Bundle? = null

        override fun getVersion(): Int = EditorStartedNotifier.id
    }

    class EditorStartedCallback(private val impl: (Int) -> Unit): EditorStartedHandler() {
        override fun onEditorStarted(state: Int) = impl(state)
    }

    class EditorStartedInvoker(private val resolver: ContentResolver, tag: String?) {
        /**
         * A null tag falls back to the function name from FunctionTable as the caller tag.
         */
        private val invoker = ProviderCaller(tag ?: FunctionTable.NOTIFY_EDITOR_STARTED.functionName, DispatcherModule.EDITOR_TO_CAPTURE.tag, FunctionTable.NOTIFY_EDITOR_STARTED.uri)

        /**
         * The provider call's return value is ignored, and the log line follows the call.
         */
        fun notify(state: Int) {
            invoker.callProviderWithMap(
                resolver,
                EditorStartedNotifier.id,
                map = mapOf("state" to state)
            )
            LogHub.info("ProviderInvoker", "notifyEditorStarted")
        }
    }

    companion object {
        private val EDITOR_STARTED_ID: Int = FunctionTable.NOTIFY_EDITOR_STARTED.id

        val id: Int get() = EDITOR_STARTED_ID
    }
}
