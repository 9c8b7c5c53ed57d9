/*
 * Starts the feedback flow through a FunctionDispatcher with an optional activity and a callback
 * block. Caller dispatches both under the keys "activity" and "callback". The registered
 * Function0Stub reads them back, and ImplStub hands them to a plain lambda.
 */
package feedback

import android.app.Activity
import app.function.dispatch.FunctionDispatcher

interface StartFeedbackFunction : Function2<Int, Map<String, Any?>?, Map<String, Any?>?> {
  companion object Registration {
    val functionId: Int = FeedbackFunction.START_FEEDBACK.functionId
    fun register(dispatcher: FunctionDispatcher, stub: Function0Stub) {
           dispatcher.register(functionId, stub)
         }

    fun registerImpl(dispatcher: FunctionDispatcher, impl:(Activity?, () -> Unit) -> Unit) {
           register(dispatcher, ImplStub(impl))
         }

    fun unregister(dispatcher: FunctionDispatcher) {
           dispatcher.unregister(functionId)
         }
  }

  class Caller(private val dispatcher: FunctionDispatcher) {
    fun startFeedback(activity: Activity?, block: () -> Unit) {
      dispatcher.invokeVarargs(Registration.functionId, "activity" to activity, "callback" to block)
    }
  }

  class ImplStub(private val impl:(Activity?, () -> Unit) -> Unit) : Function0Stub() {
    override fun handle(activity: Activity?, callback: (() -> Unit)?) {
            // A missing callback becomes an empty lambda, so the implementation can call it
            // without a null check; the activity stays nullable.
            impl(activity, callback ?: {})
         }
  }

  abstract class Function0Stub : StartFeedbackFunction {
    // Forwards whatever was dispatched, passing null for missing or mistyped arguments.
    override fun invoke(id: Int, mapRef: Map<String, Any?>?): Map<String, Any?>? {
      val activity = mapRef?.get("activity") as? Activity
      val callback = mapRef?.get("callback") as? () -> Unit
      handle(activity, callback)
      // No result is returned, so startFeedback reports nothing back to its caller.
      return null
    }

    abstract fun handle(activity: Activity?, callback: (() -> Unit)?)
  }
}
