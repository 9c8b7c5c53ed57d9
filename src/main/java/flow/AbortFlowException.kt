package flow

class AbortFlowException : FlowCollector<Any?> {
    // Rethrown on every emission
    lateinit var error: Throwable

    override suspend fun emit(value: Any?) {
        throw error
    }
}
