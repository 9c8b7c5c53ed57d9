/*
 * Writes task log lines at fine level and formats durations for display.
 */
package app.task

object TaskLogger {

    @JvmStatic
    fun logTask(task: Task, queue: EvfView, message: String) {
        logTaskInternal(task, queue, message)
    }

    @JvmStatic
    fun formatDuration(duration: Long): String {
        val formatString = when {
            duration <= -999_500_000 -> "${(duration - 500_000_000) / 1_000_000_000} s "
            duration <= -999_500 -> "${(duration - 500_000) / 1_000_000} ms"
            duration <= 0 -> "${(duration - 500) / 1000} \u00b5s"
            duration < 999_500 -> "${(duration + 500) / 1000} \u00b5s"
            duration < 999_500_000 -> "${(duration + 500_000) / 1_000_000} ms"
            else -> "${(duration + 500_000_000) / 1_000_000_000} s "
        }
        return "%6s".format(formatString)
    }

    private fun logTaskInternal(task: Task, queue: EvfView, message: String) {
        // The message is padded to 22 characters so that task names line up.
        ScreenshotRequest.logger.fine("${queue.name} ${"%-22s".format(message)}: ${task.name}")
    }

}
