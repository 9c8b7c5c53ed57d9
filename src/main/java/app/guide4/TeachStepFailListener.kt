/*
 * Signals a failed teaching step through a FunctionDispatcher without any parameters.
 * registerTeachStepFail wraps a callback in TeachStepFailHandler and registers it under messageId.
 * TeachStepFailNotifier invokes that id, and TeachStepFailBase ignores funcId and params, runs
 * onTeachStepFail and returns null. notifyTeachStepFail returns Unit, so the caller cannot see
 * whether a handler was registered.
 */
package app.guide4

import app.function.dispatch.FunctionDispatcher

interface TeachStepFailListener: (Int, Map<String, Any?>?) -> Map<String, Any?>? {
    abstract class TeachStepFailBase: TeachStepFailListener {
        abstract fun onTeachStepFail()
        override fun invoke(funcId: Int, params: Map<String, Any?>?): Map<String, Any?>? {
            onTeachStepFail()
            // No result map is produced; the call exists only for its side effect.
            return null
        }
    }
    class TeachStepFailNotifier(private val dispatcher: FunctionDispatcher) {
        fun notifyTeachStepFail() {
            dispatcher.invoke(TeachStepFailListener.messageId)
        }
    }
    class TeachStepFailHandler(private val callback: () -> Unit) : TeachStepFailBase() {
        override fun onTeachStepFail() {
            callback()
        }
    }
    companion object {
        val messageId: Int = GuideModuleFunc.TEACH_STEP_FAIL.funcId
        private fun addHandler(dispatcher: FunctionDispatcher, handler: TeachStepFailBase) {
            dispatcher.register(messageId, handler)
        }
        fun registerTeachStepFail(dispatcher: FunctionDispatcher, callback: () -> Unit) {
            addHandler(dispatcher, TeachStepFailHandler(callback))
        }
        fun unregisterTeachStepFail(dispatcher: FunctionDispatcher) {
            dispatcher.unregister(messageId)
        }
    }
}
