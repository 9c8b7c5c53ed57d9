/*
 * Contract for registering functions under int ids and calling them with a name-to-value argument
 * map.
 */
package app.function.dispatch

interface FunctionDispatcher {
    fun unregister(id: Int)
    fun invoke(id: Int, args: Map<String, Any?>? = null): Map<String, Any?>?
    fun invokeVarargs(id: Int, vararg params: Pair<String, Any?>): Map<String, Any?>? = invoke(id, mapOf(*params))
    fun register(id: Int, function: (Int, Map<String, Any?>?) -> Map<String, Any?>?)
}
