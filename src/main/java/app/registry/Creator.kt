/*
 * Factory that builds a T from any number of untyped arguments.
 */
package app.registry

fun interface Creator<T> {
    fun create(vararg args: Any?): T
}
