/*
 * Checks function ids for the dispatcher and names them, mapping raw ids back to FunctionId
 * entries through the editor toolkit code base.
 */
package guide.bridge2

import app.function.dispatch.FunctionChecker
import app.modules.ModuleId
import app.util.ValueUtils

internal class GuideBridgeLogger(
    dispatcherLogTag: String,
) : FunctionChecker {
    private val tag: String = dispatcherLogTag

    override fun getTag(): String = tag

    private fun lookupFunction(functionId: Int): FunctionId? {
        return ValueUtils.getEnumOrNull(
            FunctionId.entries,
            ModuleId.EDITOR_TOOLKIT.codeBase,
            functionId
        )
    }

    override fun getFunctionName(id: Int): String {
        // An unregistered id gives the string "null", because toString on a null reference returns
        // it.
        return lookupFunction(id).toString()
    }

    override fun recordCall(methodName: String, id: Int) {
        if (!ValueUtils.isDisabled()) {
            return
        }
        // Unregistered ids are reported through ValueUtils with this tag and the caller's method
        // name.
        if (lookupFunction(id) == null) {
            ValueUtils.failIllegalFunctionId(tag, methodName, id, "function id must be registered in GuideBridgeFuncTable")
        }
    }
}
