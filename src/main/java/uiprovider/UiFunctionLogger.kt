/*
 * Maps COMMON_UI function ids back to OrientationType entries, giving a dispatcher names and id
 * checks for its logging.
 */
package uiprovider

import app.function.dispatch.FunctionChecker
import app.util.ValueUtils
import screenshot.dispatch.DispatcherModule

class UiFunctionLogger(
    private val dispatcherLogTag: String
): FunctionChecker {

    override fun getTag(): String = dispatcherLogTag

    private fun findFunction(functionId: Int): OrientationType? =
        ValueUtils.getEnumOrNull(
            OrientationType.entries,
            DispatcherModule.COMMON_UI.idBase,
            functionId
        )

    /**
     * An unknown id gives the string "null", because toString on a null receiver returns it.
     */
    override fun getFunctionName(functionId: Int) =  findFunction(functionId).toString()

    override fun recordCall(methodName: String, functionId: Int) {
        // The id check runs only when ValueUtils.isDisabled() returns true, and an unmatched id
        // goes to failIllegalFunctionId.
        if (!ValueUtils.isDisabled()) return
        findFunction(functionId) ?: ValueUtils.failIllegalFunctionId(
            getTag(), methodName, functionId,
            "function id must be registered in UiProviderFunctionTable"
        )
    }
}
