/*
 * Base for screenshot actions that are queued on a TaskScheduler with a delay and later run
 * through onAction. start, schedule and startWithDelay hand this task and its request to the
 * subclass-supplied timer. onAction updates ScreenshotSenseManager and then calls run, which calls
 * onExecute and then onFinish. Exceptions are caught at each step, so none reach the caller.
 */
package app.executor

import android.os.RemoteException
import app.feedback.threading.TaskScheduler
import request.ScreenshotRequest
import app.screenshot.util.ScreenshotActionHandler
import app.screenshot2.ScreenshotSenseManager
import log.LogHub

public abstract class TimedTask(private val defaultDelay: Long) : ScreenshotActionHandler {
    protected abstract val timer: TaskScheduler

    /**
     * name, tag and actionId all resolve through tag(), so by default each equals the class's
     * simple name; overriding name or tag() changes the log sub-tag and actionId together.
     */
    open val name: String
        get() = tag()

    protected val tag: String
        get() = actionId

    open fun tag(): String = javaClass.simpleName

    override val actionId: String
        get() = name
    
    protected fun logError(request: ScreenshotRequest, message: String) {
        LogHub.errorWithSubTag(tag, message)
    }
    
    @Throws(RemoteException::class)
    public open fun onExecute(request: ScreenshotRequest) {
        LogHub.debugWithSubTag(tag, "onExecute")
    }
    
    public open fun onFinish(request: ScreenshotRequest) {
        LogHub.lazyDebugWithSubTag(tag) {
            StringBuilder().append("onFinish ").append(request.requestId).toString()
        }
    }
    
    public fun start(
        request: ScreenshotRequest,
        delay: Long = 0,
    ) {
        // Any exception thrown while scheduling is caught and logged through logError instead of
        // reaching the caller, and the "finish" debug line is written either way.
        val result = runCatching {
            // A negative delay falls back to the default delay given at construction
            val runDelay: Long = if (delay < 0) defaultDelay else delay
            LogHub.fatalWithSubTag(tag) {
                " begin with delay $runDelay"
            }
            timer.schedule(this, request, runDelay)
        }
        val error: Throwable? = result.exceptionOrNull()
        if (error != null) {
            logError(request, error.toString())
        }
        LogHub.debugWithSubTag(tag, "finish")
    }
    
    /**
     * Passing -1 makes start use defaultDelay, so a task constructed with 500 is scheduled with
     * 500.
     */
    public fun startWithDelay(request: ScreenshotRequest) = start(request, -1)

    /**
     * With no delay argument, 0 goes to the timer, not defaultDelay.
     */
    public fun schedule(request: ScreenshotRequest, delay: Long = 0) = start(request, delay)

    override fun onAction(request: ScreenshotRequest) {
        ScreenshotSenseManager.getInstance().applyScreenshotAction(-1)
        run(request)
    }

    public open fun run(request: ScreenshotRequest) {
        // An exception from onExecute is logged with an "exec : " prefix, and onFinish still runs
        // afterwards; anything onFinish throws is caught and not logged.
        val result = runCatching {
            onExecute(request)
        }
        result.exceptionOrNull()?.let {
            logError(request, "exec : $it")
        }
        runCatching {
            onFinish(request)
        }
    }
}
