/*
 * Cold stream contract where collect pushes values into the given collector.
 */
package flow

interface Flow2<out T> {
    suspend fun collect(collector: FlowCollector<T>)
}
