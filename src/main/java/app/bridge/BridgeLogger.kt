/*
 * Maps dispatcher function ids back to BridgeFunction entries so calls can be logged by name and
 * unregistered ids rejected.
 */
package app.bridge

import app.function.dispatch.FunctionChecker
import app.modules.ModuleId
import app.util.ValueUtils

class BridgeLogger(private val dispatcherLogTag: String) : FunctionChecker {

    override fun getTag(): String = dispatcherLogTag

    private fun findFunction(functionId: Int): BridgeFunction? {
        // The lookup uses the same EDITOR_OCR code base that BridgeFunction.code adds each ordinal
        // to.
        return ValueUtils.getEnumOrNull(BridgeFunction.entries, ModuleId.EDITOR_OCR.codeBase, functionId)
    }

    /**
     * An unknown id yields the text "null", because toString is called on the nullable lookup
     * result.
     */
    override fun getFunctionName(functionId: Int): String = findFunction(functionId).toString()

    override fun recordCall(methodName: String, functionId: Int) {
        // The id check runs only when ValueUtils.isDisabled() returns true; otherwise every call
        // passes unchecked.
        if (!ValueUtils.isDisabled()) return
        if (findFunction(functionId) == null) {
            ValueUtils.failIllegalFunctionId(
                getTag(),
                methodName,
                functionId,
                "function id must be registered in GuideBridgeFuncTable"
            )
        }
    }
}
