/*
 * Finishes a screenshot request on the finish scheduler, with a thread boost held around the base
 * action and switched off in finally. onExecute stops the long-screenshot service, may start the
 * SauManager service check, and then stops the session callback.
 */
package app.executor

import app.feedback.threading.TaskScheduler
import app.feedback.threading.ThreadType
import app.longshot.uihook.LongshotUiHook
import request.ScreenshotRequest
import app.screenshot.util.LockScreenUtil
import app.screenshot.util.SauManager
import app.screenshot.util.ThreadBoostUtil
import app.teach.PanelGuideController
import log.LogHub

/**
 * 清理任务
 *
 */
class TaskFinish : TimedTask(0) {

    override fun onAction(request: ScreenshotRequest) {
        // The boost is switched off in finally, so it is released even if the action throws.
        ThreadBoostUtil.boostUaf(true)
        try {
            super.onAction(request)
        } finally {
            ThreadBoostUtil.boostUaf(false)
        }
    }

    override val actionId: String = "TaskFinish"

    override val timer: TaskScheduler = ThreadType.FINISH

    override fun onExecute(request: ScreenshotRequest) {
        super.onExecute(request)
        LogHub.debug(actionId, "Screenshot quit start : ")

        // 结束滚动截屏服务
        LongshotUiHook.stopLongshotService(true)

        // The SauManager service starts only for supported requests when no guide panel was
        // started and the component is not on the lock screen. Short-circuiting means the guide
        // panel call is skipped for unsupported requests.
        if (request.isSupported && !PanelGuideController.startGuidePanelIfNeeded(request)
            && !LockScreenUtil.isInLockScreen(request.service, request.component)) {
            LogHub.debug(actionId, "start sau check")
            SauManager.startSauService(request.service.applicationContext)
        } else {
            LogHub.i(actionId, "don't start sau check")
        }

        // The session callback is optional. stop runs only when one is set.
        request.session.callback?.stop()
        LogHub.debug(actionId, "Screenshot quit end")
    }

    companion object
}
