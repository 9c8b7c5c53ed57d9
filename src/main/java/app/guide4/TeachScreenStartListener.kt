/*
 * Signals that a teaching screen has started, through a FunctionDispatcher with no payload.
 * registerTeachScreenStart wraps a callback in TeachScreenStartHandler and registers it under
 * messageId. TeachScreenStartNotifier invokes that id, and TeachScreenStartBase ignores funcId and
 * params, runs the callback and returns null. The notifier gets nothing back, so it cannot tell
 * whether any handler ran.
 */
package app.guide4

import app.function.dispatch.FunctionDispatcher

interface TeachScreenStartListener: (Int, Map<String, Any?>?) -> Map<String, Any?>? {
    abstract class TeachScreenStartBase: TeachScreenStartListener {
        abstract fun onTeachScreenStart()
        override fun invoke(funcId: Int, params: Map<String, Any?>?): Map<String, Any?>? {
            onTeachScreenStart()
            // Null because the event carries no result for the notifier.
            return null
        }
    }
    class TeachScreenStartNotifier(private val dispatcher: FunctionDispatcher) {
        fun notifyTeachScreenStart() {
            dispatcher.invoke(TeachScreenStartListener.messageId)
        }
    }
    class TeachScreenStartHandler(private val callback: () -> Unit) : TeachScreenStartBase() {
        override fun onTeachScreenStart() {
            callback()
        }
    }
    companion object {
        val messageId: Int = GuideModuleFunc.TEACH_SCREEN_START.funcId
        private fun addHandler(dispatcher: FunctionDispatcher, handler: TeachScreenStartBase) {
            dispatcher.register(messageId, handler)
        }
        fun registerTeachScreenStart(dispatcher: FunctionDispatcher, callback: () -> Unit) {
            addHandler(dispatcher, TeachScreenStartHandler(callback))
        }
        fun unregisterTeachScreenStart(dispatcher: FunctionDispatcher) {
            dispatcher.unregister(messageId)
        }
    }
}
