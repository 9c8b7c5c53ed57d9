/*
 * Asks, through a FunctionDispatcher, whether network access is allowed for a context and returns
 * the answer as a Boolean. Caller sends the context under the key "context". The registered
 * Function0Stub passes it to isAllowNetworkAccess and wraps the result in a map under "isAllow",
 * which Caller then reads back.
 */
package feedback

import android.content.Context
import app.function.dispatch.FunctionDispatcher
import app.util.ObjectCasts

interface IsAllowNetworkAccessFunction : Function2<Int, Map<String, Any?>?, Map<String, Any?>?> {
  companion object Registration {
    val functionId: Int = FeedbackFunction.IS_ALLOW_NETWORK_ACCESS.functionId
    fun register(dispatcher: FunctionDispatcher, stub: Function0Stub) {
           dispatcher.register(functionId, stub)
         }

    fun registerImpl(dispatcher: FunctionDispatcher, impl:(Context) -> Boolean) {
            register(dispatcher, ImplStub(impl))
         }

    fun unregister(dispatcher: FunctionDispatcher) {
           dispatcher.unregister(functionId)
         }
  }

  class Caller(private val dispatcher: FunctionDispatcher) {
    fun queryAllowNetworkAccess(context: Context?): Boolean {
      val returnValue = dispatcher.invokeVarargs(Registration.functionId, "context" to context)
      // Example: queryAllowNetworkAccess(null) dispatches context = null, so the stub finds no
      // Context and answers {isAllow=false}, and this returns false; false is also passed as the
      // default for the key.
      return with(ObjectCasts) { returnValue.getBooleanOrDefault("isAllow", false) }
    }
  }

  class ImplStub(private val impl:(Context) -> Boolean) : Function0Stub() {
    override fun isAllowNetworkAccess(context: Context): Boolean {
            return impl(context)
         }
  }

  abstract class Function0Stub : IsAllowNetworkAccessFunction {
    // Answers false when no context was dispatched.
    override fun invoke(id: Int, mapRef: Map<String, Any?>?): Map<String, Any?> {
      val isAllow = mapRef?.let {
        val context = it["context"] as? Context
        context?.let { c -> isAllowNetworkAccess(c) }
      } ?: false
      return mapOf("isAllow" to isAllow)
    }

    abstract fun isAllowNetworkAccess(context: Context): Boolean
  }
}
