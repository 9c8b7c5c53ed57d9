/*
 * Single-method receiver that accepts each emitted value in turn.
 */
package flow

fun interface FlowCollector<in T> {
    suspend fun emit(value: T)
}
