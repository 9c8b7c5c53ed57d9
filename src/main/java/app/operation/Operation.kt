/*
 * Describes one undoable step linked into a doubly linked history chain.
 */
package app.operation

interface Operation<T> {
    fun canMergeWith(next: Any?): Boolean
    val time: Long
    val data: T
    val graphics: OperationGraphics
    val root: Operation<T>
    var previous: Operation<*>?
    var next: Operation<*>?
}
