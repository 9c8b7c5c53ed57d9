package flow

/**
 * Rethrows the stored error when the collector is an [AbortFlowException].
 */
internal fun checkAbort(collector: FlowCollector<*>) {
    if (collector is AbortFlowException) throw collector.error
}
