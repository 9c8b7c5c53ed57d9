/*
 * Starts screenshot save jobs: startSave lets the optional callback veto through onPreSave, then
 * launchSave runs a SaveExecutor on Dispatchers.IO inside the host's scope, wrapped in a trace
 * section and a timing measurement.
 */
package save.worker

import android.content.Context
import android.os.Bundle
import app.context.AppContext
import app.device.utils.TraceUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import log.LogHub
import log.TimeSpendLogger
import save.executor.SaveExecutor
import screenshot.info2.ScreenshotType
import screenshot.scene.hook.ImageSaveCallback

/**
 * 异步保存调度器。
 * 
 * @param runningScope 宿主提供的协程作用域
 */
class SaveLauncher(
    private val runningScope: CoroutineScope
){

    /**
     * Holds the Job of the latest startSave call; a new call overwrites it without cancelling the
     * earlier job.
     */
    private var lastJob: Job? = null

    /**
     * 对外接口：触发一次保存流程
     */
    fun startSave(saveMode: ScreenshotType, args: Bundle, callback: ImageSaveCallback?): Boolean {
        // A null callback skips this gate; a callback returning false stops here, and no job is
        // launched.
        if (callback != null && !callback.onPreSave(args)) {
            LogHub.errorWithSubTag("AsyncSaveLiteWorker", "startSave ERROR", "reject save")
            return false
        }
        lastJob = launchSave(saveMode, args, callback)
        return true
    }

    /**
     * 执行保存任务（异步协程）
     */
    fun launchSave(
        saveMode: ScreenshotType,
        args: Bundle,
        callback: ImageSaveCallback?
    ) = runningScope.launch(Dispatchers.IO) {
        LogHub.debugLazy("AsyncSaveLiteWorker", "executeSave") {
            "saveMode=$saveMode, args=$args"
        }
        TraceUtils.invokeSuspendSection("executeSave") {
            TimeSpendLogger.measureSuspend("SaveExecutor") {
                // The context is fetched when the coroutine runs, not when the save is requested.
                SaveExecutor(saveMode, args, callback).execute(resolveContext())
            }
        }
    }

    /**
     * 获取应用上下文
     */
    private fun resolveContext(): Context {
        return AppContext.getContext()
    }

}
