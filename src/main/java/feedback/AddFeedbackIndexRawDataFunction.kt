/*
 * Routes a request to add feedback index raw data through a FunctionDispatcher. Registration binds
 * a Function0Stub to this function's id, and Caller sends the four arguments as name-value pairs
 * under that id. The stub's invoke then reads them back by the same names and calls handle, while
 * ImplStub lets a plain lambda act as the handler. The key strings in Caller.call and
 * Function0Stub.invoke must stay identical, because a renamed key makes invoke skip the handler.
 */
package feedback

import android.content.Context
import android.content.Intent
import android.database.MatrixCursor
import app.function.dispatch.FunctionDispatcher
import app.util.ObjectCasts

interface AddFeedbackIndexRawDataFunction : Function2<Int, Map<String, Any?>?, Map<String, Any?>?> {
  companion object Registration {
    val functionId: Int = FeedbackFunction.ADD_FEEDBACK_INDEX_RAW_DATA.functionId
    fun register(dispatcher: FunctionDispatcher, stub: Function0Stub) {
           dispatcher.register(functionId, stub)
         }

    /**
     * Wraps the lambda in ImplStub so it passes through the same argument checks as any other
     * Function0Stub.
     */
    fun registerImpl(dispatcher: FunctionDispatcher, impl:(Context, MatrixCursor, Intent, Int) -> Unit) {
            register(dispatcher, ImplStub(impl))
         }

    fun unregister(dispatcher: FunctionDispatcher) {
           dispatcher.unregister(functionId)
         }
  }

  class Caller(private val dispatcher: FunctionDispatcher) {
    fun call(context: Context, cursor: MatrixCursor, parentIntent: Intent, parentTitleId: Int) {
      dispatcher.invokeVarargs(Registration.functionId, "context" to context, "cursor" to cursor, "parentIntent" to parentIntent, "parentTitleId" to parentTitleId)
    }
  }

  class ImplStub(private val impl:(Context, MatrixCursor, Intent, Int) -> Unit) : Function0Stub() {
    override fun handle(context: Context, cursor: MatrixCursor, parentIntent: Intent, parentTitleId: Int) {
            impl(context, cursor, parentIntent, parentTitleId)
         }
  }

  abstract class Function0Stub : AddFeedbackIndexRawDataFunction {
    abstract fun handle(context: Context, cursor: MatrixCursor, parentIntent: Intent, parentTitleId: Int)

    // Unpacks the dispatched arguments; missing or mistyped ones skip the call.
    override fun invoke(id: Int, mapRef: Map<String, Any?>?): Map<String, Any?>? {
      mapRef?.also {
          val context = it["context"] as? Context ?: return@also
          val cursor = it["cursor"] as? MatrixCursor ?: return@also
          val parentIntent = it["parentIntent"] as? Intent ?: return@also
          // parentTitleId is the one argument that cannot abort the call; it is read through
          // ObjectCasts.getIntOr with 0 supplied.
          val parentTitleId = with(ObjectCasts) { it.getIntOr("parentTitleId", 0) }
          handle(context, cursor, parentIntent, parentTitleId)
      }
      return null
    }

  }
}
