/*
 * Signals a successful teaching step through a FunctionDispatcher with no payload.
 * registerTeachStepSuccess wraps a callback in TeachStepSuccessHandler and registers it under
 * messageId. TeachStepSuccessNotifier invokes that id, and TeachStepSuccessBase ignores funcId and
 * params, runs the callback and returns null. The notifier receives nothing back, so it cannot
 * tell whether any handler ran.
 */
package app.guide4

import app.function.dispatch.FunctionDispatcher

interface TeachStepSuccessListener: (Int, Map<String, Any?>?) -> Map<String, Any?>? {
    abstract class TeachStepSuccessBase: TeachStepSuccessListener {
        abstract fun onTeachStepSuccess()
        override fun invoke(funcId: Int, params: Map<String, Any?>?): Map<String, Any?>? {
            onTeachStepSuccess()
            // Null because a success notice returns no data to the notifier.
            return null
        }
    }
    class TeachStepSuccessNotifier(private val dispatcher: FunctionDispatcher) {
        fun notifyTeachStepSuccess() {
            dispatcher.invoke(TeachStepSuccessListener.messageId)
        }
    }
    class TeachStepSuccessHandler(private val callback: () -> Unit) : TeachStepSuccessBase() {
        override fun onTeachStepSuccess() {
            callback()
        }
    }
    companion object {
        val messageId: Int = GuideModuleFunc.TEACH_STEP_SUCCESS.funcId
        private fun addHandler(dispatcher: FunctionDispatcher, handler: TeachStepSuccessBase) {
            dispatcher.register(messageId, handler)
        }
        fun registerTeachStepSuccess(dispatcher: FunctionDispatcher, callback: () -> Unit) {
            addHandler(dispatcher, TeachStepSuccessHandler(callback))
        }
        fun unregisterTeachStepSuccess(dispatcher: FunctionDispatcher) {
            dispatcher.unregister(messageId)
        }
    }
}
