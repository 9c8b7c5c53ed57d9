/*
 * Captures the default screenshot for a request and exports the bitmap under the label "Gui", on
 * the GUIDUMP scheduler with the timeout given at construction.
 */
package app.executor

import android.os.RemoteException
import app.feedback.threading.TaskScheduler
import request.ScreenshotRequest
import app.screenshot.save.FileExporter
import app.screenshot3.ScreenshotCapturer
import app.feedback.threading.ThreadType

class TaskGuiDump(timeoutMillis: Long) : TimedTask(timeoutMillis) {
    private val guiDumper: ScreenshotCapturer = ScreenshotCapturer()
    private val exporter: FileExporter = FileExporter()
    protected override val timer: TaskScheduler = ThreadType.GUIDUMP
    override val name: String
        get() = "TaskGuiDump"

    @Throws(RemoteException::class)
    override fun onExecute(request: ScreenshotRequest) {
        super.onExecute(request)
        // Capture happens after the inherited onExecute, and the bitmap is handed to the exporter
        // as returned.
        val bmp = guiDumper.captureDefault(request)
        exporter.export("Gui", bmp)
    }
}
