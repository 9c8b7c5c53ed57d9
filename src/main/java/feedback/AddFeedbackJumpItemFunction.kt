/*
 * Dispatches a request to add a feedback jump item to a preference screen. Caller sends the
 * fragment and a category key under this function's id, and a Function0Stub registered through
 * Registration unpacks them by name and calls handle. ImplStub adapts a lambda into such a stub,
 * and unregister releases the id through the dispatcher.
 */
package feedback

import androidx.preference.PreferenceFragmentCompat
import app.function.dispatch.FunctionDispatcher
import app.util.ObjectCasts

interface AddFeedbackJumpItemFunction : Function2<Int, Map<String, Any?>?, Map<String, Any?>?> {
  companion object Registration {
    val functionId: Int = FeedbackFunction.ADD_FEEDBACK_JUMP_ITEM.functionId
    fun register(dispatcher: FunctionDispatcher, stub: Function0Stub) {
           dispatcher.register(functionId, stub)
         }

    fun registerImpl(dispatcher: FunctionDispatcher, impl:(PreferenceFragmentCompat, String) -> Unit) {
            register(dispatcher, ImplStub(impl))
         }

    fun unregister(dispatcher: FunctionDispatcher) {
           dispatcher.unregister(functionId)
         }
  }

  class Caller(private val dispatcher: FunctionDispatcher) {
    fun call(preferenceFragment: PreferenceFragmentCompat, categoryKey: String) {
      dispatcher.invokeVarargs(Registration.functionId, "preferenceFragment" to preferenceFragment, "categoryKey" to categoryKey)
    }
  }

  class ImplStub(private val impl:(PreferenceFragmentCompat, String) -> Unit) : Function0Stub() {
    override fun handle(preferenceFragment: PreferenceFragmentCompat, categoryKey: String) {
            impl(preferenceFragment, categoryKey)
         }
  }

  abstract class Function0Stub : AddFeedbackJumpItemFunction {
    abstract fun handle(preferenceFragment: PreferenceFragmentCompat, categoryKey: String)

    // Unpacks the dispatched arguments; missing or mistyped ones skip the call.
    override fun invoke(id: Int, mapRef: Map<String, Any?>?): Map<String, Any?>? {
      mapRef?.also {
          val preferenceFragment = it["preferenceFragment"] as? PreferenceFragmentCompat ?: return@also
          // categoryKey is read through ObjectCasts.getStringOr; a null result returns from also
          // before handle, just as a missing fragment does.
          val categoryKey = with(ObjectCasts) { it.getStringOr("categoryKey") } ?: return@also
          handle(preferenceFragment, categoryKey)
      }
      // Returns null on every path, so Caller.call has nothing to read back.
      return null
    }

  }
}
