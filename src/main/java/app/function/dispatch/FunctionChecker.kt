/*
 * Supplies function names, a log tag and a per-call hook to CheckedFunctionDispatcher.
 */
package app.function.dispatch

interface FunctionChecker {
    fun getFunctionName(id: Int): String?
    fun getTag(): String
    fun recordCall(methodName: String, id: Int)
}
