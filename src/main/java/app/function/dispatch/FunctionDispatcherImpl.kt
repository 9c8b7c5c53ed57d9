/*
 * Runs functions stored in a FunctionTable and logs the start and end of each call. invoke looks
 * up the id and calls the stored function with the same id and the args; register and unregister
 * go straight to the table.
 */
package app.function.dispatch

import log.LogHub

class FunctionDispatcherImpl(private val functionTable: FunctionTable) : FunctionDispatcher {
    private fun callFunction(methodName: String, id: Int, map: Map<String, Any?>?): Pair<((Int, Map<String, Any?>?) -> Map<String, Any?>?)?, Map<String, Any?>?> {
        LogHub.debugLazyWithSubTag(TAG, methodName) { "start invoke function_$id" }
        val impl = functionTable[id]
        val result = impl?.invoke(id, map)
        LogHub.debugLazyWithSubTag(TAG, methodName) { "complete invoke function_$id, results=$result, impl=${impl}" }
        // invoke keeps only the result, so an unregistered id and a function that returned null
        // both reach callers as null.
        return impl to result
    }

    override fun unregister(id: Int) {
        LogHub.debugLazyWithSubTag(TAG, "unregisterFunction") { "$id" }
        functionTable.remove(id)
    }

    override fun invoke(id: Int, args: Map<String, Any?>?): Map<String, Any?>? =
        callFunction("invoke", id, args).second

    override fun register(id: Int, function: (Int, Map<String, Any?>?) -> Map<String, Any?>?) {
        LogHub.debugLazyWithSubTag(TAG, "registerFunction") { "$id" }
        functionTable.add(id, function)
    }

    private companion object {
        private const val TAG = "FunctionDispatcherImpl"
    }
}
