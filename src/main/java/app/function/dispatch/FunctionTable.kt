/*
 * Stores dispatcher functions by int id, and get may return null when none is stored.
 */
package app.function.dispatch

interface FunctionTable {
    fun add(id: Int, function: (Int, Map<String, Any?>?) -> Map<String, Any?>?)
    operator fun get(id: Int): ((Int, Map<String, Any?>?) -> Map<String, Any?>?)?
    fun remove(id: Int)
}
