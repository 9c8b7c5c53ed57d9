/*
 * Combines a collectable stream and a collector with a synchronous setter.
 */
package flow

interface MutableFlowValue<T> : Flow2<T>, FlowCollector<T> {
    fun setValue(value: T)
}
