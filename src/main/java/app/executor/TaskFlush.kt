/*
 * Stores a request's saved capture to a file on the FLUSH scheduler, then hands the result to a
 * follow-up step on the service's main executor. onExecute stores only when capture.saveResult is
 * present. onFinish posts flush, which dismisses the WAIT UI, acts on request.state, resets the
 * state to 0 and stops the request. run wraps the inherited run in a boostUaf on/off pair.
 */
package app.executor

import android.os.RemoteException
import app.action.BaseAction
import app.action.EditAction
import app.action.SendAction
import app.feedback.threading.TaskScheduler
import app.result.doNothing
import request.ScreenshotRequest
import app.screenshot.request.ScreenshotStopper
import app.screenshot.save.FileStorer
import app.screenshot.util.ThreadBoostUtil
import app.feedback.threading.ThreadType
import com.oplus.screenshot.screenshot.ui.ScreenshotUIType
import log.LogHub

class TaskFlush(timeoutMillis: Long) : TimedTask(timeoutMillis) {
    private val fileStorer: FileStorer = FileStorer()
    protected override val timer: TaskScheduler = ThreadType.FLUSH
    override val name: String
        get() = "TaskFlush"

    override fun run(request: ScreenshotRequest) {
        ThreadBoostUtil.boostUaf(true)
        // The finally block switches the boost off even when the inherited run throws.
        try {
            super.run(request)
        } finally {
            ThreadBoostUtil.boostUaf(false)
        }
    }

    @Throws(RemoteException::class)
    override fun onExecute(request: ScreenshotRequest) {
        super.onExecute(request)
        val data = request.capture?.saveResult
        if (data != null) {
            LogHub.debugLazyWithSubTag(name) { "Store $data" }
            fileStorer.store(request)
        } else {
            LogHub.warn(name, "store iter.next=null")
        }
    }

    override fun onFinish(request: ScreenshotRequest) {
        super.onFinish(request)
        // flush runs on the main executor rather than the FLUSH thread, after the inherited
        // onFinish.
        request.service.mainExecutor.execute { flush(request) }
    }

    fun flush(request: ScreenshotRequest) {
        ScreenshotUIType.WAIT.dismiss(request)
        // State 1 sends the saved result and 2 edits it; that result may be null here. State 4
        // invokes the request's callback, and any other value, including 0, does nothing.
        when (request.state) {
            1 -> {
                val sendAction: BaseAction = SendAction()
                sendAction.execute(request, request.capture?.saveResult)
            }

            2 -> {
                val action: BaseAction = EditAction()
                action.execute(request, request.capture?.saveResult)
            }

            4 -> request.invokeCallback()
            else -> doNothing()
        }
        // Resetting to 0 means a second flush of the same request falls through to doNothing
        // before stopping with code 0 again.
        request.state = 0
        ScreenshotStopper.stop(request, 0)
    }
}
