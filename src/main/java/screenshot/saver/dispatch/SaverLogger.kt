/*
 * Checks dispatcher calls for the saver module by mapping a function id back to a SaverFunction
 * entry relative to the module code base; the same lookup supplies names for logging.
 */
package screenshot.saver.dispatch

import app.function.dispatch.FunctionChecker
import app.modules.ModuleId
import app.util.ValueUtils

internal class SaverLogger(private val dispatcherLogTag: String) : FunctionChecker {

    override fun getTag(): String {
        return dispatcherLogTag
    }

    private fun findFunction(function: Int): SaverFunction? {

        return ValueUtils.getEnumOrNull(SaverFunction.entries,
            ModuleId.SCREENSHOT_SAVER.codeBase,
            function)
    }

    override fun recordCall(methodName: String, function: Int) {
        if (!ValueUtils.isDisabled()) return

        // An id with no matching entry is reported as illegal, with the tag and calling method
        // name attached.
        if (findFunction(function) == null) ValueUtils.failIllegalFunctionId(getTag(),
            methodName, function,
            "function id must be registered in SaverFunctionTable")
    }

    override fun getFunctionName(function: Int): String {
        // An unknown id gives the string "null", since toString on a null enum reference returns
        // that.
        return findFunction(function).toString()
    }
}
