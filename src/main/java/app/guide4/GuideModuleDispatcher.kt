/*
 * Checks GuideModuleFunc ids for the dispatcher, naming them and validating ids passed to
 * recordCall.
 */
package app.guide4

import app.function.dispatch.FunctionChecker
import app.util.ValueUtils
import app.modules.ModuleId

class GuideModuleDispatcher(private val dispatcherLogTag: String) : FunctionChecker {
    private fun lookupFunc(id: Int): GuideModuleFunc? {
        return ValueUtils.getEnumOrNull(
            GuideModuleFunc.entries,
            ModuleId.GUIDE_MODULE.codeBase,
            id,
        )
    }

    /**
     * An id outside GuideModuleFunc yields "null" as the name, because toString is called on the
     * null lookup result.
     */
    override fun getFunctionName(id: Int): String = lookupFunc(id).toString()

    override fun getTag(): String = dispatcherLogTag

    override fun recordCall(methodName: String, id: Int) {
        // The lookup and failure report happen only while ValueUtils.isDisabled() returns true.
        if (!ValueUtils.isDisabled()) {
            return
        }
        val func = lookupFunc(id)
        if (func == null) {
            ValueUtils.failIllegalFunctionId(
                getTag(),
                methodName,
                id,
                "function id must be registered in GuideBridgeFuncTable",
            )
        }
    }
}
