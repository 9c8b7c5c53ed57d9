/*
 * Names the threads of the screenshot flow; each enum constant owns one DelegateTaskThread. As an
 * Executor a constant runs plain runnables, and as a TaskScheduler it runs delayed screenshot
 * actions.
 */
package app.feedback.threading

import request.ScreenshotRequest
import app.screenshot.util.ScreenshotActionHandler
import java.util.concurrent.Executor

/**
 * 截屏流程的工作线程, 每个类型对应一个 [DelegateTaskThread]
 */
enum class ThreadType(threadName: String, prestartLooper: Boolean) : TaskScheduler, Executor {
    /**
     * WORKER is the only constant created with prestartLooper set to true.
     */
    WORKER("Screenshot-Worker", true),
    FLUSH("Screenshot-Flush", false),
    GUIDUMP("Screenshot-GuiDump", false),
    FINISH("Screenshot-Finish", false),
    ;

    private val thread = DelegateTaskThread(threadName, prestartLooper, false)

    fun create() {
        // The thread is reset first, and its handler is requested afterwards.
        thread.reset()
        thread.getHandler()
    }

    fun destroy() = thread.destroy()

    override fun execute(command: Runnable) {
        // If the thread has no handler, the command is dropped without notice.
        thread.getHandler()?.post(command)
    }

    override fun schedule(callback: ScreenshotActionHandler, request: ScreenshotRequest, delay: Long) {
        thread.post(callback, request.requestId, request, delay)
    }
}
