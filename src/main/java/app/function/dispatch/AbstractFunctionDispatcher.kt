/*
 * Logs each register, invoke and unregister call, reports it through logCall, and then forwards it
 * unchanged to innerDispatcher. Subclasses supply the tag and the id-to-name lookup used in the
 * log messages.
 */
package app.function.dispatch

import log.LogHub

abstract class AbstractFunctionDispatcher(
    val innerDispatcher: FunctionDispatcher,
) : FunctionDispatcher {

    abstract fun getFunctionName(id: Int): String?
    abstract fun getTag(): String
    abstract fun logCall(methodName: String, id: Int)

    override fun unregister(id: Int) {
        // toString turns a missing name into the text "null".
        LogHub.debugLazyWithSubTag(getTag(), "unregisterFunction") { getFunctionName(id).toString() }
        logCall("unregisterFunction", id)
        innerDispatcher.unregister(id)
    }

    override fun invoke(id: Int, args: Map<String, Any?>?): Map<String, Any?>? {
        LogHub.debugLazyWithSubTag(getTag(), "invoke") { "function=${getFunctionName(id)}, args=$args" }
        logCall("invoke", id)
        return innerDispatcher.invoke(id, args)
    }

    override fun register(id: Int, function: (Int, Map<String, Any?>?) -> Map<String, Any?>?) {
        LogHub.debugLazyWithSubTag(getTag(), "registerFunction") { getFunctionName(id).toString() }
        logCall("registerFunction", id)
        innerDispatcher.register(id, function)
    }
}
