/*
 * Validates function ids dispatched to the questionnaire module against QuestionnaireRequest, and
 * resolves names for logging through that same lookup.
 */
package dispatch.stub

import app.function.dispatch.FunctionChecker
import app.modules.ModuleId
import app.util.ValueUtils

internal class ShellFunctionBridge(
    private val dispatcherLogTag: String,
) : FunctionChecker {
    override fun getTag(): String = dispatcherLogTag

    override fun recordCall(
        functionName: String,
        functionId: Int,
    ) {
        // Validation runs only when ValueUtils.isDisabled() returns true; otherwise the call
        // returns without any lookup.
        if (!ValueUtils.isDisabled()) {
            return
        }
        val expectedEntry = findRequest(functionId)
        if (expectedEntry == null) {
            // Reached only when no QuestionnaireRequest matches the id, which is reported through
            // ValueUtils with this dispatcher's tag.
            ValueUtils.failIllegalFunctionId(
                getTag(),
                functionName,
                functionId,
                "function id must be registered in AppShellFunctionTable",
            )
        }
    }

    override fun getFunctionName(functionId: Int): String {
        // An unknown id gives the text "null", because toString on a null Kotlin reference returns
        // that string.
        return findRequest(functionId).toString()
    }

    // Resolves the questionnaire request that owns the given function id.
    private fun findRequest(functionId: Int): QuestionnaireRequest? {
        return ValueUtils.getEnumOrNull(QuestionnaireRequest.entries, ModuleId.QUESTIONNAIRE.codeBase, functionId)
    }
}
