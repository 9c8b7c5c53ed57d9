/*
 * Dispatcher that keeps nothing: it ignores registration and removal, and every invoke returns
 * null.
 */
package app.function.dispatch

class NoOpFunctionDispatcher : FunctionDispatcher {
    override fun unregister(id: Int) = Unit
    override fun invoke(id: Int, args: Map<String, Any?>?): Map<String, Any?>? = null
    override fun register(id: Int, function: (Int, Map<String, Any?>?) -> Map<String, Any?>?) = Unit
}
