/*
 * Runs the given lambda as the task's work and always returns -1.
 */
package app.task

class LambdaTask(name: String, daemon: Boolean, private val action: () -> Unit) : Task(name, daemon) {
    override fun execute(): Long {
        action.invoke()
        return -1
    }
}
