/*
 * Base for named tasks that can belong to at most one EvfView queue; subclasses supply execute.
 */
package app.task

abstract class Task(val name: String, val daemon: Boolean = true) {
    /**
     * 初始值为-1
     */
    var timestamp = -1L
    var queue: EvfView? = null
        private set

    /**
     * Setting the same view again does nothing; a different view throws.
     */
    fun setQueue(view: EvfView) {
        when (queue) {
            null -> queue = view
            view -> return
            else -> throw IllegalStateException("task is in multiple queues")
        }
    }

    abstract fun execute(): Long

    override fun toString() = name

}
