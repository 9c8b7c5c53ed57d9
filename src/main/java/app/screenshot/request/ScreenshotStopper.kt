package app.screenshot.request

import request.ScreenshotRequest

import android.app.Service
import app.screenshot.util.UahResourceReleaser
import com.oplus.screenshot.ui.toast.QuickToast
import log.LogHub

object ScreenshotStopper {
    private fun showToastOnMain(request: ScreenshotRequest, reason: Int) {
        val service = request.service
        service.mainExecutor.execute {
            showQuickToast(service,reason,request)
        }
    }

    private fun showQuickToast(
        appContext: Service,
        result: Int,
        request: ScreenshotRequest
    ) {
        QuickToast.c(appContext, result, request.isSecondaryDisplay)
    }

    @JvmStatic
    fun stop(request: ScreenshotRequest, reason: Int) {
        UahResourceReleaser.release(request.scheduleHandle)
        val session = request.session
        if (reason != 0){
            showToastOnMain(request, reason)
        }
        synchronized(request) {
            if (!request.canStop()) {
                LogHub.info(
                    "ScreenshotLifeCycleHost",
                    "cannot stop : reason=$reason"
                )
                return
            }
        }
        synchronized(session) {
            session.releaseSessionId(request.requestId)
            if (!session.isIdle) {
                LogHub.debugLazy(
                    "ScreenshotLifeCycleHost"
                ) {
                    "canStop:UILock: ${request.requestId} is not last alive request,has [${session.describeSessions()}]"
            }
                return
            }
            if (session.isFinished) {
                LogHub.verbose(
                    "ScreenshotLifeCycleHost",
                    "already exec finish"
                )
                return
            }
            session.isFinished = true
            val tracker = session.tracker
            tracker.start(request)
        }
    }
}
