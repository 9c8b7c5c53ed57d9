/*
 * Runs the first step of a screenshot request on the WORKER scheduler. It adapts orientation,
 * gates debug flags and logs heap limits, then validates the request. A valid request goes on to
 * the session's scheduler, and an invalid one is rejected and stopped. run raises the thread to
 * video priority and switches boostUaf on around the inherited run, then undoes both in a finally
 * block. A request that fails validation never reaches request.session.scheduler.
 */
package app.executor

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import android.os.RemoteException
import app.buildinfo.FeatureFlag
import app.feedback.threading.TaskScheduler
import app.lens.GoogleLensFunction
import request.ScreenshotRequest
import app.screenshot.request.ScreenshotStopper
import app.screenshot.util.MemoryUtils
import app.screenshot.util.OrientationUtils
import app.screenshot.util.ProcUtils
import app.screenshot.util.StartSourceChecker
import app.screenshot.util.ThreadBoostUtil
import app.feedback.threading.ThreadType
import app.teach.PanelGuideController
import log.LogHub
import screenshot.pipeline.AnalyseButton

class TaskWorkerQueue : TimedTask(0) {
    protected override val timer: TaskScheduler = ThreadType.WORKER

    override val name: String
        get() = "TaskWorkerQueue"

    private fun logProcessInfo(context: Context) {
        val am = context.getSystemService(ActivityManager::class.java)
        if (am != null) {
            // memoryClass and largeMemoryClass are per-app heap limits in megabytes, while
            // maxMemory is the runtime's ceiling in bytes. Nothing is logged when the
            // ActivityManager is unavailable.
            LogHub.debugLazyWithSubTag(name) { "[ProcInfo] dalvik.vm : heapGrowthLimit=" + am.memoryClass + ", heapSize=" + am.largeMemoryClass + ", runtime : " + MemoryUtils.formatMemory("maxMemory", Runtime.getRuntime().maxMemory()) }
        }
    }

    private fun handleRequest(request: ScreenshotRequest) {
        val extraInfo = mutableMapOf<String, String>()
        request.markTimer("rejectValid")
        // traceWith returns a non-null reason for an invalid request and receives extraInfo to
        // fill. The rejectValid timer is closed with that reason's trackKey, or with null when the
        // request is valid.
        val reason = request.traceWith(extraInfo)
        request.finishTimer(
            "rejectValid",
            reason?.trackKey
        )
        // A rejection notifies with the collected extra info, stops with the reason's code and
        // returns before any debug config, lens or scheduling work.
        if (reason != null) {
            LogHub.warnOnce(name, "invalid screenshot: ${request.requestId}")
            reason.notifyRejected(request, extraInfo)
            ScreenshotStopper.stop(request, reason.reasonCode)
            return
        }
        PanelGuideController.resetShouldShowGuidePage()
        FeatureFlag.applyDebugConfig(
            request.service,
            request.debugLog,
            request.debugGui,
            request.debugBmp
        )

        // Translate sources preload the lens. Area, special, longshot and quick-editor sources
        // skip the analyse-button step, and every other source starts it under the checkCollect
        // timer.
        if (StartSourceChecker.isTranslate(request.startSource)) {
            GoogleLensFunction.loadLens(true)
        } else if (!StartSourceChecker.isAreaOrSpecial(request.startSource) && !StartSourceChecker.isLongshot(
                request.startSource
            ) && !StartSourceChecker.isQuickEditor(request.startSource)
        ) {
            request.markTimer("checkCollect")
            AnalyseButton.get().onStartTakeScreenshot(request.service)
        }
        // A request that passed validation reaches the scheduler whatever its start source.
        request.session.scheduler.schedule(request)
    }

    override fun run(request: ScreenshotRequest) {
        ProcUtils.setThreadPriority(Process.THREAD_PRIORITY_VIDEO)
        ThreadBoostUtil.boostUaf(true)
        try {
            super.run(request)
        } finally {
            ThreadBoostUtil.boostUaf(false)
            // Priority goes back to the default value, not to whatever the thread had before run.
            ProcUtils.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT)
        }
    }

    @Throws(RemoteException::class)
    override fun onExecute(request: ScreenshotRequest) {
        super.onExecute(request)
        val context = request.service
        OrientationUtils.adaptLandscape(context, request.isPortrait)
        // Debug flags are gated here, before handleRequest applies the request's own debug
        // settings.
        FeatureFlag.disableDebugIfNotAllowed(context)
        logProcessInfo(request.service)
        handleRequest(request)
    }
}
