/*
 * Contract for a step history built around a current node in a linked chain of Operation steps. It
 * covers undo and redo moves, listener registration, clip-type lookup and an optional
 * OperationStore binding. BaseOperationCache implements most of it.
 */
package app.operation

interface OperationCache {
    val isStepLimitReached: Boolean

    /** Steps follow the shape of an area screenshot (no free crop). */
    val isLocked: Boolean

    fun supportsUndo(): Boolean

    fun addListener(listener: StepMoveListener)

    fun removeListener(listener: StepMoveListener)

    fun clear()

    fun supportsRedo(): Boolean

    fun setLocked(lock: Boolean)

    /**
     * In BaseOperationCache, a null id finds the nearest GraphicsChangeOperation, and an Int
     * matches a node's graphics clipType.
     */
    fun findNode(id: Int?): Operation<*>?

    fun replaceNode(node: Operation<*>, remove: Boolean)

    fun hasNext(): Boolean

    fun getSupportedOperations(): List<DoodleOperation>

    fun getOperationCode(): Int

    fun redo(strict: Boolean): Operation<*>?

    fun hasPrevious(): Boolean

    fun containsDoodle(): Boolean

    fun sendEmptyInfo(tag: String)

    fun isNotEmpty(): Boolean

    fun addNode(node: Operation<*>, tag: String): Boolean

    fun undo(reverse: Boolean): Operation<*>?

    fun isBusy(): Boolean

    fun peekCurrentNode(): Operation<*>?

    fun getStore(): OperationStore?

    fun bindStore(cache: OperationStore)
}
