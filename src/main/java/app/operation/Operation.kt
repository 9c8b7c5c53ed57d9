package app.operation

interface Operation<T> {
    fun canMergeWith(next: Any?): Boolean
    fun getTime(): Long
    fun getOperationData(): T
    fun getGraphics(): OperationGraphics
    fun getRootCurrent(): Operation<T>
    var previous: Operation<*>?
    var next: Operation<*>?
}
