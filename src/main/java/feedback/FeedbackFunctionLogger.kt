/*
 * Supplies the FunctionChecker hooks for feedback ids: the dispatcher log tag, a readable name for
 * each id and a check on recorded calls. All of them resolve ids against the FeedbackFunction
 * entries, offset by the module's code base.
 */
package feedback

import app.function.dispatch.FunctionChecker
import app.modules.ModuleId
import app.util.ValueUtils

class FeedbackFunctionLogger(private val dispatcherLogTag: String) : FunctionChecker {
  override fun getTag(): String {
    return dispatcherLogTag
  }

  override fun getFunctionName(id: Int): String {
    val func = findFunction(id)
    // When findFunction finds no entry it gives null, and the name becomes the string "null".
    return func.toString()
  }

  // Reports ids that are not declared in FeedbackFunction.
  override fun recordCall(methodName: String, id: Int) {
    if (!ValueUtils.isDisabled())
      return
    val func = findFunction(id)
    if (func == null) {
      ValueUtils.failIllegalFunctionId(getTag(), methodName, id, "function id must be registered in FeedbackFunctionTable")
    }
  }

  private fun findFunction(id: Int): FeedbackFunction? {
    return ValueUtils.getEnumOrNull(
            FeedbackFunction.entries,
      ModuleId.FEEDBACK.codeBase, id)
  }
}
