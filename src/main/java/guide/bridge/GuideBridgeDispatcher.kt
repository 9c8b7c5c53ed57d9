/*
 * Names and checks the guide bridge function ids for a FunctionDispatcher by mapping each int back
 * to a GuideFunctionId entry.
 */
package guide.bridge

import app.function.dispatch.FunctionChecker
import app.modules.ModuleId
import app.util.ValueUtils

class GuideBridgeDispatcher(
    private val dispatcherLogTag: String
) : FunctionChecker {
    private fun findFunctionId(functionId: Int): GuideFunctionId? {
        // getFunctionName turns this lookup into text, giving "null" when it returns null.
        return ValueUtils.getEnumOrNull(GuideFunctionId.entries, ModuleId.EDITOR_PRIVACY.codeBase, functionId)
    }

    override fun getFunctionName(functionId: Int): String {
        return findFunctionId(functionId).toString()
    }

    override fun getTag(): String {
        return dispatcherLogTag
    }

    override fun recordCall(methodName: String, functionId: Int) {
        // The id check only runs while ValueUtils.isDisabled() is true.
        if (!ValueUtils.isDisabled()) return
        if (findFunctionId(functionId) == null) {
            ValueUtils.failIllegalFunctionId(getTag(), methodName, functionId, "function id must be registered in GuideBridgeFuncTable")
        }
    }
}
