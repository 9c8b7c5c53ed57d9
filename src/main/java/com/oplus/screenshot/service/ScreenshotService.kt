/*
 * Runs the bound screenshot service. onCreate starts the thread types, sound and background
 * warm-up work. onBind releases a freeze-prevention request, keeps a copy of the bind extras,
 * creates a ScreenshotServiceBinder and preloads the capture layout on the main thread. onUnbind
 * acquires that request again if a binder exists and frees UI layers and caches, and onDestroy
 * tears the threads down. In the binder, startWithExtras passes work to the WORKER thread, which
 * checks the shared sessionData under its lock, builds a ScreenshotRequest and schedules it with a
 * delay that depends on the trigger; stop sets the finished flag under the same lock, which turns
 * away later starts.
 */
package com.oplus.screenshot.service

import android.app.Service
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.os.IBinder
import android.os.SystemClock
import analytics2.CustomLaunchTracker
import analytics2.EntryEvent
import analytics2.PerformanceEvent
import analytics2.TrackExceptionEvent
import com.oapm.perftest.PerfTest
import com.oplus.screenshot.IOplusScreenshotCallback2
import com.oplus.screenshot.LayoutRes
import com.oplus.screenshot.OplusScreenshotService2
import com.oplus.screenshot.screenshot.ui.LayoutViewCache
import com.oplus.screenshot.screenshot.ui.ScreenshotUIType
import com.oplus.screenshot.setting.SettingDataManager
import app.res.ids2.ScreenshotConfigUpdater
import app.res4.ContextManager
import app.screenshot.delegate.UiRegistry
import app.device.utils.NavigationBarUtils
import display.SecondaryDisplayHelper
import event.EventTracker
import screenshot.events.ReportEventType
import screenshot.extend.toHexColorString
import app.buildinfo.FeatureFlag
import app.capture2.PreventFreezeRequest2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.lens.GoogleLensFunction
import log.LogHub
import screenshot.pipeline.AnalyseButton
import screenshot.editor.ReporterRelationUtils
import request.ScreenshotRequest
import app.screenshot.request.SessionData
import app.screenshot2.ScreenshotSenseManager
import app.settings.BooleanSettings
import sound.SoundPlayer
import app.feedback.threading.ThreadType
import app.timing.DurationReporter
import app.screenshot4.ScreenshotCompat
import app.screenshot4.TopActivityTracker
import app.screenshot.util.MemoryUtils
import app.screenshot.util.StartExtrasUtil
import app.screenshot.util.ThreadBoostUtil
import app.screenshot.util.UahResourceReleaser

/**
 * 截屏服务
 */
class ScreenshotService : Service() {

    /**
     * 绑定 Service 时传入的 Extra 信息
     */
    private var bindServiceExtras: Bundle? = null

    /**
     * ScreenShotService 使用的 Binder，用来执行截屏操作
     */
    @Volatile
    private var binder: ScreenshotServiceBinder? = null

    override fun onBind(intent: Intent?): IBinder? {
        // Taken first so the reported onBind duration covers the freeze release, the coroutine
        // launch and the binder construction.
        val startTime = SystemClock.uptimeMillis()
        LogHub.infoLazyWithSubTag(TAG, "onBind") { "$this, intent=$intent" }
        // Paired with the acquire in onUnbind, which only happens while a binder is held, so each
        // bind releases and each matching unbind acquires again.
        PreventFreezeRequest2.TakeScreenshotRequest.instance.release()
        // Sent to the IO dispatcher so onBind can return the binder without waiting for these
        // calls.
        CoroutineScope(Dispatchers.IO).launch {
            ScreenshotSenseManager.getInstance().applyScreenshotAction(-1)
            SettingDataManager.getInstance().flush()
        }

        val extra = intent?.extras
        ReporterRelationUtils.initRelationId(extra)
        // 保存一份 Extras 的拷贝
        extra?.let { bindServiceExtras = Bundle().apply { putAll(it) } }
        // The binder gets the original extras, not the copy; the volatile field is what onUnbind
        // checks and then clears.
        val binder = ScreenshotServiceBinder(this, extra)
        this.binder = binder

        // Closes the bind segment opened in onCreate and opens the start segment.
        PerfTest.endDefinedStartup("startupScreenshotServiceBind")
        PerfTest.beginDefinedStartup("startupScreenshotServiceStart")
        // Taken before posting, so the main-thread report and layout inflation below fall outside
        // the measured onBind window.
        val endTime = SystemClock.uptimeMillis()
        mainExecutor.execute {
            PerformanceEvent.report(
                this@ScreenshotService,
                ReporterRelationUtils.getRelationId(extra),
                "ScreenshotService#onBind",
                startTime,
                endTime,
                DurationReporter.consumeAttachTime("onBind")
            )
            // Fills the layout cache on the main thread after binding so a later capture can reuse
            // the view; onUnbind clears this cache again.
            LayoutViewCache.getView(
                SecondaryDisplayHelper.getDisplayInfoContext(
                    this@ScreenshotService, ReportEventType.CAPTURE.code
                ), LayoutRes.capture_screen_layout, true
            )
        }
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        // Turned on here and turned off in onDestroy, so the boost lasts for the service's
        // lifetime.
        ThreadBoostUtil.boostUaf(true)

        LogHub.infoLazyWithSubTag(TAG, "onCreate") { "$this" }

        PerfTest.beginDefinedStartup("startupScreenshotServiceBind")

        // The first onStartWithExtras reads this value in its report and then sets it to null, so
        // only the first start after creation carries it.
        DurationReporter.launchTime = SystemClock.uptimeMillis()
        // Each thread type is created before any work is posted to it, for example WORKER in
        // startWithExtras; onDestroy destroys every one.
        ThreadType.entries.forEach {
            it.create()
        }

        // 延期加载
        SoundPlayer.start(this)
        // Posts an empty task, so WORKER runs something right after it is created.
        ThreadType.WORKER.execute { }
        // These setup calls run on IO so onCreate returns without waiting for them.
        CoroutineScope(Dispatchers.IO).launch {
            AnalyseButton.get().onCreate(applicationContext)
            com.oplus.aiunit.toolkits.b_2.f(applicationContext, "ocr", null)
            ScreenshotConfigUpdater.updateConfig(applicationContext)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        LogHub.infoLazyWithSubTag(TAG, "onDestroy") { "$this" }
        // Mirrors onCreate: each ThreadType created there is destroyed here.
        ThreadType.entries.forEach {
            it.destroy()
        }
        SoundPlayer.release()
        ContextManager.clearContexts()
        AnalyseButton.get().onClear()
        ThreadBoostUtil.boostUaf(false)
    }

    override fun onUnbind(intent: Intent?): Boolean {
        LogHub.infoLazyWithSubTag(TAG, "onUnbind") { "$this, intent=$intent" }

        MemoryUtils.dumpProcInfo("ScreenshotService : after onUnbind")

        // Acquires only if a binder is still held, so an unbind without a live binder does not
        // acquire twice.
        if (binder != null)
            PreventFreezeRequest2.TakeScreenshotRequest.instance.acquire()

        binder = null
        // Each UI layer type is released, so no screenshot UI is kept across binds.
        for (layer in ScreenshotUIType.entries) {
            layer.release()
        }
        bindServiceExtras = null

        //清理谷歌镜头临时变量
        GoogleLensFunction.releaseLens()
        TopActivityTracker.release()
        UiRegistry.clear()

        // 回收 LayoutView 缓存
        LayoutViewCache.clearCache()
        return super.onUnbind(intent)
    }

    /**
     * sessionData is shared between start and stop calls on different threads and is always locked
     * on itself for the finished check.
     */
    class ScreenshotServiceBinder(val service: Service, bundle: Bundle?) : OplusScreenshotService2(service, bundle) {

        /**
         * 截屏会话数据
         */
        val sessionData = SessionData(service)
        /**
         * Replaced only when extras are non-null; otherwise the points of the previous start feed
         * the gesture check.
         */
        var pointList: ArrayList<Point> = arrayListOf()

        override fun isEdit(): Boolean {
            // True only while the SCROLL layer is showing and not in the middle of hiding.
            return !ScreenshotUIType.SCROLL.isHiding() && ScreenshotUIType.SCROLL.isShowing()
        }

        private fun enableThreadFeatures(request: ScreenshotRequest) {
            // A global flag, so each request overwrites it: a scheduleHandle of 0 or more turns it
            // on, and any negative handle turns it off.
            FeatureFlag.setFeatureEnabled(
                FeatureFlag.THREAD_PRIORITY_ENABLE, request.scheduleHandle >= 0
            )
        }

        /**
         * The lock only covers handing off to WORKER; the actual start runs there without it, so
         * the binder call returns quickly.
         */
        @Synchronized
        override fun startWithExtras(callback: IOplusScreenshotCallback2, extras: Bundle?) {
            ThreadType.WORKER.execute {
                onStartWithExtras(callback, extras)
            }
        }

        private fun onStartWithExtras(callback: IOplusScreenshotCallback2, extras: Bundle?) {
            val startTime = SystemClock.uptimeMillis()

            LogHub.applyLogConfig(
                service, false, BooleanSettings.LONGSHOT_DEBUG_LOG_FOR_ALL.get()
            )

            extras?.let {
                pointList = StartExtrasUtil.getPointers(extras)
            }
            // The status bar height is the limit passed to hasPointerAtOrBelow; a true result
            // chooses STATUS_DELAY below.
            val systemGestureAreaHeight = NavigationBarUtils.getStatusBarHeight(this.service)
            val hasStatusBarGesture = StartExtrasUtil.hasPointerAtOrBelow(
                pointList,
                systemGestureAreaHeight
            )

            // The request and the relation id use this copy, while onSessionStop still reads the
            // schedule handle from the original extras.
            val newExtras = Bundle()
            extras?.let { newExtras.putAll(it) }

            ReporterRelationUtils.initRelationId(newExtras)
            val sessionId: Int
            // The check and the id allocation share stop's lock, so a session cannot be marked
            // finished between them; a finished session returns here without building a request.
            synchronized(sessionData) {
                if (sessionData.isFinished) {
                    onSessionStop(extras, newExtras)
                    return
                }
                sessionId = sessionData.allocateSessionId()
                sessionData.callback = callback
            }

            val request = ScreenshotRequest(sessionData, sessionId, newExtras)
            EventTracker.setLogTag(request.logTag)

            enableThreadFeatures(request)

            // 记录入栈应用
            val cname = TopActivityTracker.getInstance(
                ScreenshotCompat.getInstance().screenshot
            )?.topActivity
            // May be null when no top activity is known; the uses below go through ?. and tolerate
            // that.
            request.component = cname

            AnalyseButton.get().onCreateWithTopActivityInfo(
                request.service, request.cache, request.component?.packageName, request.component?.className
            )
            // ThreeFingersPress triggers skip EntryEvent but still report the custom launch, all
            // off the worker thread.
            CoroutineScope(Dispatchers.IO).launch {
                if ("ThreeFingersPress" != request.trigger) {
                    EntryEvent.track(service, request.trigger)
                }
                CustomLaunchTracker.reportCustomLaunch(service)
            }

            /**
             * 不同触发方式下，截屏带有不同的延时
             * - 状态栏手势使用 {@link STATUS_DELAY} 延时
             * - 系统下拉菜单快捷开关截屏使用 {@link QUICK_TILE_DELAY} 延时
             * - 其他入口使用 0ms 的延时
             */
            val delay = if (hasStatusBarGesture) {
                // The gesture check wins: a quick-tile trigger that also has a status-bar gesture
                // still waits 450 ms.
                STATUS_DELAY
            } else if ("systemQuickTileScreenshotOut" == request.trigger ||
                "systemQuickTileLongshot" == request.trigger ||
                "systemQuickTileScreenshotIn" == request.trigger
            ) {
                QUICK_TILE_DELAY
            } else 0L

            LogHub.debug(TAG, "takeScreenshot with delay $delay")
            // For example, "systemQuickTileLongshot" without a gesture is scheduled after 150 ms,
            // and any other trigger with no gesture after 0 ms.
            sessionData.store.schedule(request, delay)

            val now = SystemClock.uptimeMillis()
            PerformanceEvent.report(
                service,
                request.logTag,
                "Binder#start",
                startTime,
                now,
                DurationReporter.launchTime,
                request.component?.flattenToString(),
                request.trigger
            )
            // Cleared after the first report, so later starts in the same service lifetime pass
            // null.
            DurationReporter.launchTime = null
        }

        private fun onSessionStop(extras: Bundle?, newExtras: Bundle) {
            // This request is never scheduled, so the schedule handle in the original extras is
            // released here.
            UahResourceReleaser.release(StartExtrasUtil.getScheduleHandle(extras))
            LogHub.infoLazy(TAG) {
                "start screenshot: ${sessionData.hashCode().toHexColorString()}, ${StartExtrasUtil.getSdkVersionInfo()}," +
                        " seq=${StartExtrasUtil.getStartSequence(newExtras)} during stop"
            }
            // Records the rejected start as an exception event under the relation id set on
            // newExtras.
            TrackExceptionEvent
                .builder(mContext)
                .setClassName(TAG)
                .setMethodName("start")
                .setExceptionMsg("forbidden start since during stop")
                .track(ReporterRelationUtils.getRelationId(newExtras))
        }

        override fun stop() {
            LogHub.debug(TAG, "onScreenshotStop")
            synchronized(sessionData) {
                // Set under the sessionData lock, so a concurrent start either finishes its
                // allocation first or sees the flag and goes to onSessionStop.
                sessionData.isFinished = true
            }
        }
    }

    /**
     * The delays are in milliseconds and are passed to the store's schedule call in
     * onStartWithExtras.
     */
    private companion object {
        const val TAG = "ScreenshotService"

        /**
         * 快捷状态栏的截屏延时
         */
        const val QUICK_TILE_DELAY = 150L

        /**
         * 顶部状态栏手势的截屏延时
         */
        const val STATUS_DELAY = 450L
    }

}
