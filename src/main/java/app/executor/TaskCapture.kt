/*
 * Captures a screenshot bitmap for a request and routes it by the request source. onExecute checks
 * that the screen is on, then captureBitmap applies a secure-window gate, flags a visible
 * notification shade, resolves a managed-profile owner window and calls the shared capturer.
 * dispatchBitmap hands the bitmap to a source-specific handler that stores or saves it and plays
 * feedback. onCaptureComplete is then queued on the main executor to show the matching UI.
 * Editor-style flows post a five-second stop under a shared token, and the editor-started callback
 * cancels that stop.
 */
package app.executor

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import android.os.Process
import android.os.UserHandle
import android.util.Pair
import android.view.WindowManager
import screenshot.ScreenshotCapture
import app.buildinfo.CaptureTiming
import scene.config.SceneUpgrader
import app.device.utils.BitmapUtils
import app.device.utils.ScreenUtil
import app.buildinfo.FeatureFlag
import app.feedback.threading.TaskScheduler
import app.feedback.threading.ThreadType
import app.feedback.threading.ThreadUtils
import app.guide.GuideModuleUtils
import app.guide3.UserGuideDataManager
import app.jsonparse.JsonHelp
import app.lens.FullScreenTranslateHelper
import app.registry.Registry
import app.res.ids2.SilentModeDetector
import app.resources3.BrandChecker
import app.screenshot.editor.EditorMode
import request.ScreenshotRequest
import app.screenshot.request.ScreenshotStopper
import app.screenshot.util.DataUtils
import app.screenshot.util.LockScreenUtil
import app.screenshot.util.SplitScreenUtils
import app.screenshot.util.StartSourceChecker
import app.screenshot.util.UahResourceReleaser
import app.screenshot.util.VibrateUtils2
import app.screenshot.util.ViewUtils
import app.screenshot3.ScreenshotCapturer
import app.screenshot3.ScreenshotModeHelper
import app.screenshot4.TopActivityTracker
import app.settings.DeviceCategory
import app.settings.SettingsKey
import app.sound.ForceCaptureSoundHelper
import compat.api.UserHandleProvider
import com.oplus.app.OplusWindowInfo
import com.oplus.screenshot.ScreenshotStringIds
import com.oplus.screenshot.common.anim.AnimSwitchStateTuner
import com.oplus.screenshot.editor.activity.EditorLauncher
import com.oplus.screenshot.editor.activity.EditorStarter
import com.oplus.screenshot.editor.dispatcher.CaptureWindowDispatcher
import com.oplus.screenshot.screenshot.ui.ScreenshotUIType
import com.oplus.screenshot.setting.SettingDataManager
import com.oplus.screenshot.ui.widget.longshot.LongShotRequestHandler
import com.oplus.screenshot.version.AndroidVersion
import com.oplus.screenshot.version.VersionCheck
import com.oplus.screenshot.workprofile.WorkProfile
import analytics2.PerformanceEvent
import dump.ScreenshotDumpCommand
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import log.LogHub
import log.TimeSpendLogger
import reject.NotificationShadeReject
import screenshot.extend.hasAllFlags
import screenshot.extend.hasFlag
import screenshot.extend.isSplitNotEmbedded
import screenshot.pipeline.AnalyseButton
import sound.CaptureSounds
import sound.Sound

/**
 * 截屏拍摄任务
 *
 */
class TaskCapture : TimedTask(0) {

    /**
     * Used as the log tag for every LogHub call in this task.
     */
    override val actionId: String = "TaskCapture"

    /**
     * Selects the worker scheduler for this task. The UI steps are posted explicitly to the main
     * executor or to a Main coroutine.
     */
    override val timer: TaskScheduler = ThreadType.WORKER
    /**
     * One capturer instance serves every request this task handles. doCapture is its only caller
     * here.
     */
    private val capturer = ScreenshotCapturer()
    /**
     * Produces the dump text that detectSecureWindow parses for the "Detect" result.
     */
    private val dumpCommand = ScreenshotDumpCommand("screenshot")

    /** 上报安全弹窗事件 */
    private fun reportEvent(request: ScreenshotRequest, collectLevel: String, packageName: String?) {
        // Area or special sources are reported as "area" and all others as "capture". The collect
        // level passed in is "window" from detectSecureWindow or "layers" from
        // testSecureByScreenshot.
        val type = if (StartSourceChecker.isAreaOrSpecial(request.source)) "area" else "capture"
        DataUtils.commitTopActivity(request.service, type, collectLevel, packageName, request.component)
    }

    /** 全量数据自动采集启动 */
    private fun startDirectService(request: ScreenshotRequest) {
        LogHub.i(actionId, "startDirectService")
        // Starts a foreground service in another package with trigger type 4. This is reached only
        // from handleNormalCapture, and only when every one of its gating conditions holds.
        val intent = Intent("coloros.colordirectservice.intent.action.COLLECT_DATA")
        intent.setPackage("com.coloros.colordirectservice")
        intent.putExtra("triggerType", 4)
        request.service.startForegroundService(intent)
    }

    /** 监听截屏编辑窗口的启动结果，成功时播放截屏音并延迟结束截屏 */
    private fun dispatchCaptureWindow(request: ScreenshotRequest) {
        // The callback first cancels the fallback stop posted under TOKEN_CAPTURE_FOOL, so after
        // the editor reports, only this callback stops the request.
        CaptureWindowDispatcher.addEditorStartedCallback { code: Int ->
            ThreadUtils.cancel(TOKEN_CAPTURE_FOOL)
            // If the reported code has flag 4 set, the sound plays and the stop waits
            // CAPTURE_FLOAT_ENTER_EDIT. Any other code stops the request at once.
            if (code hasFlag 4) {
                playSound(request)
                ThreadUtils.postDelayed({ ScreenshotStopper.stop(request, 0) }, CaptureTiming.CAPTURE_FLOAT_ENTER_EDIT.value)
            } else {
                ScreenshotStopper.stop(request, 0)
            }
        }
    }

    /**
     * The stop is posted under TOKEN_CAPTURE_FOOL so that dispatchCaptureWindow's callback can
     * cancel it. If no editor result arrives, the request is stopped after 5000 ms.
     */
    private fun scheduleTimeoutRelease(request: ScreenshotRequest) {
        // 5秒后直接结束截屏请求
        ThreadUtils.postDelayed({ ScreenshotStopper.stop(request, 0) }, 5000L, TOKEN_CAPTURE_FOOL)
    }

    override fun onExecute(request: ScreenshotRequest) {
        super.onExecute(request)

        // With the screen off, capture is skipped and the bitmap stays null.
        val isScreenOn = ScreenUtil.isScreenOn(request.service)
        val bitmap = if (isScreenOn) captureBitmap(request) else null
        if (bitmap == null) {
            LogHub.error(actionId, "Capture bitmap=null")
            AnalyseButton.get().onCaptureBitmapError(request.service)
            // A null bitmap with the screen on is stopped with the secure-window reject message.
            // This happens whether the null came from the secure gate or from the capturer. With
            // the screen off, the stop reason is 0.
            ScreenshotStopper.stop(
                request,
                if (isScreenOn) ScreenshotStringIds.reject_on_secure_window_v3 else 0
            )
            return
        }

        // Dispatch runs on this thread before onCaptureComplete is queued. The handlers have
        // therefore stored the bitmap or started saving before the UI step reads the request.
        dispatchBitmap(bitmap, request)
        request.service.mainExecutor.execute { onCaptureComplete(request) } // 在主线程执行

        // 截屏成功后升级场景配置
        CoroutineScope(Dispatchers.Default).launch {
            SceneUpgrader.getInstance().upgradeScenes(request.service)
        }
    }

    override fun onFinish(request: ScreenshotRequest) {
        super.onFinish(request)
        // Drops the window infos that captureBitmap read through getWindowInfos.
        request.clearWindowInfos()
    }


    private fun getUserId(handle: UserHandle): Int {
        return com.oplus.wrapper.os.UserHandle(handle).getIdentifier();
    }

    /**
     * Returns the bounds of the three-finger points, or null when the request has none.
     * findTargetWindow receives this value as its crop rect.
     */
    private fun getCropRect(request: ScreenshotRequest): Rect? {
        val points = request.threeFingerPoints
        return if (points != null) {
            SplitScreenUtils.computeBoundsOfPoints(
                points,
                Rect()
            )
        } else null
    }

    @Suppress("NestedBlockDepth")
    fun handleEditorCapture(bitmap: Bitmap, request: ScreenshotRequest) {
        LogHub.i(actionId, "executeEditor: ")
        request.setCapturedBitmap(bitmap)
    }

    fun handleAreaCapture(bitmap: Bitmap, request: ScreenshotRequest) {
        LogHub.i(actionId, "start area screenshot")
        request.setCapturedBitmap(bitmap)
        // This is an exact string match. Only "ThreeFingersPress" turns the area guide off, and
        // every other area or longshot source turns it on.
        if (request.source != "ThreeFingersPress") {
            UserGuideDataManager.getInstance(request.service).setEnableAreaGuide(true)
        } else {
            UserGuideDataManager.getInstance(request.service).setEnableAreaGuide(false)
        }
    }

    fun handleMarkCapture(bitmap: Bitmap, request: ScreenshotRequest) {
        LogHub.forceLogger(true).info(actionId, "start mark capture, play sound")
        request.setCapturedBitmap(bitmap)
        // The mark path stores the bitmap and vibrates. No sound is played here.
        VibrateUtils2.execVibrate(request.service, VibrateUtils2.MEDIUM_VIBRATE_INFO)
    }

    fun handleTranslateCapture(bitmap: Bitmap, request: ScreenshotRequest) {
        LogHub.i(actionId, "start screenshot translating, no prompt")
        // saveCapture may return null. In that case the pin and the callback are skipped, but the
        // save worker still starts.
        val captureData = request.saveCapture(bitmap)
        captureData?.isPinned = true
        // When the save completes, the callback opens the translate editor on the main thread.
        // This is why handleCaptureShow does nothing for translate sources.
        captureData?.callback = {
            CoroutineScope(Dispatchers.Main).launch {
                LogHub.i(actionId, "CAPTURE_COMPLETE : start screen translating")
                showTranslateEditor(request)
            }
        }
        startSaveWorker(request)
        // Only the force-capture sound is tried here, without the screenshot-sound setting or mute
        // checks used in playSound.
        if (ForceCaptureSoundHelper.canPlayForceCaptureSound()) {
            playSoundEffect(CaptureSounds.forceCaptureSound())
        }
    }

    fun handleNormalCapture(bitmap: Bitmap, request: ScreenshotRequest) {
        LogHub.debug(actionId, "start normal capture, play sound")
        // The bitmap is stored on the request before the save worker is dispatched, so the store
        // has data to write.
        request.saveCapture(bitmap)
        startSaveWorker(request)
        TimeSpendLogger.trace("playSound") {
            playSound(request)
        }
        VibrateUtils2.execVibrate(request.service, VibrateUtils2.DEVICE_LIMIT_VIBRATE_INFO)
        // Counterpart of the onCaptureBitmapError call in onExecute's failure path.
        AnalyseButton.get().waitForResultBeforeDisplay(request.service)
        request.finishTimer("checkCollect")
        // Exact match against "ThreeFingers", not "ThreeFingersPress" as in handleAreaCapture.
        // Only that source turns the capture guide off.
        if (request.source != "ThreeFingers") {
            UserGuideDataManager.getInstance(request.service).setEnableCaptureGuide(true)
        } else {
            UserGuideDataManager.getInstance(request.service).setEnableCaptureGuide(false)
        }
        val dataManager = UserGuideDataManager.getInstance(request.service)
        // Defaults to 0 when the setting is absent, so only an explicit value of 1 can pass the
        // check below.
        val uahLevel =
            SettingsKey.SYSTEM_MEMORY_ENABLED.getInt(request.service.contentResolver, 0)
        // All six conditions must hold: API level 35 or higher, the feature flag on, a domestic
        // brand, not a light device, the direct service enabled in guide data, and uahLevel 1. Any
        // single false skips the service.
        if (VersionCheck.isAtLeast(35)
            && FeatureFlag.START_DIRECT_SERVICE.isEnabled()
            && BrandChecker.isDomestic
            && !DeviceCategory.DEVICE_LIGHT.matches(request.service)
            && dataManager.isEnableDirectService()
            && uahLevel == 1
        ) {
            startDirectService(request)
        }
    }

    /**
     * Branches are tested in order, so a source matching several checkers takes the earliest one.
     * For example, an area source that also counts as a longshot goes to handleAreaCapture. Only
     * the normal branch marks the request capture-busy.
     */
    fun dispatchBitmap(bitmap: Bitmap, request: ScreenshotRequest) {
        if (StartSourceChecker.isAreaOrSpecial(request.source)
            || StartSourceChecker.isLongshot(request.source)
        ) {
            handleAreaCapture(bitmap, request)
        } else if (StartSourceChecker.isQuickEditor(request.source)) {
            handleEditorCapture(bitmap, request)
        } else if (StartSourceChecker.isTranslate(request.source)) {
            handleTranslateCapture(bitmap, request)
        } else if (StartSourceChecker.isMark(request.source)) {
            handleMarkCapture(bitmap, request)
        } else {
            request.isCaptureBusy = true
            handleNormalCapture(bitmap, request)
        }
    }

    /**
     * Runs later on the main thread, so the screen state is checked again. If the screen turned
     * off after capture, the busy flag set for normal captures is cleared and the request stops
     * with reason 0.
     */
    fun onCaptureComplete(request: ScreenshotRequest) {
        AnimSwitchStateTuner.getInstance().resetState()
        if (ScreenUtil.isScreenOn(request.service)) {
            handleCaptureShow(request)
        } else {
            LogHub.warn(actionId, "CAPTURE_COMPLETE : isScreenOn=false")
            request.isCaptureBusy = false
            ScreenshotStopper.stop(request, 0)
        }
    }

    /**
     * As in dispatchBitmap, the first matching checker wins, so gesture or crop sources take the
     * area mode even if a later check would also match. The resource release at the end runs after
     * every branch, including the pencil and translate branches, which do nothing else.
     */
    fun handleCaptureShow(request: ScreenshotRequest) {
        when {
            StartSourceChecker.isGestureOrCrop(request.source) -> {
                ScreenshotModeHelper.selectAreaMode(request)
                    .show(request)
            }
            StartSourceChecker.isPencilArea(request.source) -> {
                LogHub.i(actionId, "start from pencil for area screenshot!!")
            }
            StartSourceChecker.isLongshot(request.source) -> {
                LogHub.infoLazy(actionId) {
                    "direct longshot,source from:${request.source}"
                }
                // Longshot requests are forced to save-only and full-page before the handler sees
                // them.
                request.isSaveOnly = true
                request.isFullPage = true
                LongShotRequestHandler.handleRequest(request)
            }
            StartSourceChecker.isQuickEditor(request.source) -> {
                showQuickEditor(request)
            }
            StartSourceChecker.isAreaScreenshot(request.source) -> {
                GuideModuleUtils.dismissCapturePanel(false)
                GuideModuleUtils.dismissPencilPanel(false)
                showAreaEditor(request)
            }
            StartSourceChecker.isMark(request.source) -> {
                ViewUtils.unlockOrShowSecurity()
                ScreenshotUIType.MARK.show(request)
            }
            StartSourceChecker.isTranslate(request.source) -> {
                // 已通过回调启动截屏翻译，此处不作处理
            }
            else -> {
                // The flash mode display is timed between this mark and the finishTimer call with
                // cost.
                request.markTimer("Capture#show")
                ScreenshotModeHelper.selectFlashMode(request)
                    .show(request)
                request.finishTimer("Capture#show", needCost = true)
            }
        }
        UahResourceReleaser.release(request.scheduleHandle)
    }

    fun captureBitmap(request: ScreenshotRequest): Bitmap? {
        val displayId = request.display.displayId

        // Android 14 及以上且启用 OPLUS_SCREEN_CAPTURE 时跳过安全窗口检测
        if (!((!AndroidVersion.isAtMost(33) && FeatureFlag.OPLUS_SCREEN_CAPTURE.isEnabled()) ||
                    (!detectSecureWindow(request, displayId) && !testSecureByScreenshot(request)))
        ) {
            LogHub.i(actionId, "has secure window")
            return null
        }

        val workProfilePolicy = request.workProfile
        val windowInfoList = request.getWindowInfos()
        // The two quick-tile sources are exempt from the notification shade rejection below.
        val quickTileFlag =
            request.source == "systemQuickTileScreenshotIn" ||
                    request.source == "systemQuickTileScreenshotOut"

        if (AndroidVersion.isAtLeast(34)) {
            // Every NotificationShade window lacking all FLAG_NOT_TOUCH_MODAL bits marks the
            // request skip-save and rejected. Capture still continues afterwards.
            for (w in windowInfoList) {
                // 2040 为 NotificationShade 的窗口类型
                if (w.windowAttributes != null && w.type == 2040
                    && "NotificationShade" == w.windowName
                    && !(w.windowAttributes.flags.hasAllFlags(
                            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL))
                    && !quickTileFlag
                ) {
                    request.isSkipSave = true
                    request.rejectWith(NotificationShadeReject(), false)
                }
            }
        }

        // resolveProfileOwner calls is AtMost 33
        val ownerRes = resolveProfileOwner(request, workProfilePolicy, displayId, windowInfoList)
        // The user is set before doCapture because the capturer receives request.hasUser(). It
        // stays null unless a managed-profile owner was found.
        request.user = ownerRes.second
        return doCapture(request, windowInfoList, ownerRes.first)
    }

    fun detectSecureWindow(request: ScreenshotRequest, displayId: Int): Boolean {
        val secureDetect = dumpCommand.dumpScreenshot(request, displayId)
        val result = JsonHelp.extractDetectResult(secureDetect, "Detect")
        // Only a windowSecure value of exactly 1 counts as secure, and it is reported with the
        // blocking window's name.
        if (result.windowSecure == 1) {
            reportEvent(request, "window", result.secureName)
            return true
        }
        return false
    }

    /**
     * Probes by capturing a 3×3 region at the display's rotation. The probe bitmap is recycled
     * right away, and only its existence matters.
     */
    fun testSecureByScreenshot(request: ScreenshotRequest): Boolean {
        LogHub.debugWithSubTag(actionId, "isReject", "Start to test secure by screenshot")
        // Starts as rejected, so both a null result and a caught IllegalArgumentException count as
        // a secure screen. Other exceptions propagate.
        var reject = true
        val context = request.service
        val display = request.display
        val rect = Rect(0, 0, 3, 3)
        var bitmap: Bitmap? = null
        try {
            bitmap = PerformanceEvent.measure(context, request.logTag, "Secure#screenshot") {
                ScreenshotCapture.captureScreen(
                    context,
                    display.displayId,
                    rect,
                    3,
                    3,
                    display.rotation
                )
            }
        } catch (e: IllegalArgumentException) {
            LogHub.fatalWithSubTagAndThrowable(actionId, "isReject ERROR", "Test secure by Screenshot error:", e)
        }
        if (bitmap != null) {
            reject = false
            BitmapUtils.recycleBitmap(bitmap)
        }
        LogHub.debugLazy(actionId, "isReject") {
            "Complete to test secure by screenshot, reject=$reject"
        }
        if (reject) {
            reportEvent(request, "layers", null)
        }
        return reject
    }

    fun doCapture(
        request: ScreenshotRequest,
        windowInfoList: List<OplusWindowInfo>?,
        ownerWindow: OplusWindowInfo?
    ): Bitmap? {
        // The finally block only logs, so exceptions from the capturer still reach onExecute.
        return try {
             capturer.captureScreenshot(
                request,
                windowInfoList,
                ownerWindow,
                request.hasUser()
            )
        } finally {
            LogHub.debug(actionId, "doCapture: end")
        }
    }

    fun findOwnerUser(windowInfo: OplusWindowInfo): UserHandle? {
        // When no UserHandleProvider factory is registered, no owner is returned, and
        // resolveProfileOwner then gives up.
        val creator = Registry.getFactory(UserHandleProvider::class.java)
        if (creator == null) {
            LogHub.i(actionId, "creator is null")
            return null
        }
        val provider = creator.create()
        return provider.getUserHandle(windowInfo.userId)
    }

    /**
     * Check whether the window is not split without embedding, or split screen mode is on
     * @return true if the owner of this window may be resolved, otherwise false
     */
    fun isWindowAllowed(windowInfo: OplusWindowInfo): Boolean {
        // For example, a split window that is not embedded passes only while split-screen mode is
        // on.
        return !windowInfo.isSplitNotEmbedded() || SplitScreenUtils.isSplitScreenMode()
    }

    /**
     * Each failing step returns a pair of nulls. Both values are set only for a window owned by a
     * user other than this process's user, and that user must be a managed profile. A pair of
     * nulls leaves request.user unset and gives the capturer no owner window.
     */
    fun resolveProfileOwner(
        request: ScreenshotRequest,
        workProfilePolicy: WorkProfile,
        displayId: Int,
        windowInfoList: List<OplusWindowInfo>?
    ): Pair<OplusWindowInfo?, UserHandle?> {
        if (AndroidVersion.isAtMost(33)) {
            LogHub.warn(actionId, "getManagedProfileUser: only support U")
            return Pair.create(null, null)
        }

        val windowInfo =
            workProfilePolicy.findTargetWindow(displayId, getCropRect(request), windowInfoList)
        if (windowInfo == null) {
            LogHub.warn(actionId, "getManagedProfileUser: windowInfo: null")
            return Pair.create(null, null)
        }

        if (!isWindowAllowed(windowInfo)) {
            LogHub.warn(actionId, "isNotSplitModeOrHorizontalSplitMode: false")
            return Pair.create(null, null)
        }

        val ownerResult = findOwnerUser(windowInfo)
        if (ownerResult == null) {
            LogHub.severe(actionId, "can not get owner of $windowInfo")
            return Pair.create(null, null)
        }

        if (Process.myUserHandle().equals(ownerResult)) {
            LogHub.warn(
                actionId,
                "is current user: ${windowInfo.windowName}/${windowInfo.type}"
            )
            return Pair.create(null, null)
        }

        // getUserId converts the owner handle to the numeric id that isManagedProfile takes.
        if (!workProfilePolicy.isManagedProfile(getUserId(ownerResult))) {
            LogHub.i(actionId, "is not managed profile")
            return Pair.create(null, null)
        }

        return Pair.create(windowInfo, ownerResult)
    }

    fun showQuickEditor(request: ScreenshotRequest) {
        val context = request.service
        val currentTopActivity = TopActivityTracker.currentTopActivity()
        // Whether the top activity is on the lock screen decides if the editor starts with the
        // keyguard animation.
        val isInKeyguard = LockScreenUtil.isInLockScreen(context, currentTopActivity)
        EditorStarter(request)
            .withType(EditorMode.EDITOR_QUICK)
            .withKeyGuardAnim(isInKeyguard)
            .withFastEnterAnim(false)
            .start()
        // The started callback and the five-second fallback are both set after start. Whichever
        // fires first decides when the request stops, because the callback cancels the fallback.
        dispatchCaptureWindow(request)
        scheduleTimeoutRelease(request)
    }

    fun showAreaEditor(request: ScreenshotRequest) {
        request.markTimer("onUIShow")
        // The editor is launched in area mode with an empty RectF.
        EditorLauncher()
            .withFromQuickStep(true)
            .withTypeAndRect(EditorMode.EDITOR_AREA_SCREENSHOT, RectF())
            .launchEditor(request, true)
        request.finishTimer("onUIShow", "AreaEditor")
        scheduleTimeoutRelease(request)
    }

    /**
     * Reached from the save-complete callback on the main thread, not from handleCaptureShow.
     */
    fun showTranslateEditor(request: ScreenshotRequest) {
        request.markTimer("onUIShow")
        FullScreenTranslateHelper.startTranslate(request)
        request.finishTimer("onUIShow", "translate")
        scheduleTimeoutRelease(request)
    }

    fun playSound(request: ScreenshotRequest) {
        request.markTimer("playSound")
        try {
            // The normal capture sound is a fallback. It is used when the force sound is not
            // allowed or did not play, and then only if screenshot sound is enabled and the device
            // is not muted. For example, a disallowed force sound on a muted device gives no sound
            // at all.
            if (!ForceCaptureSoundHelper.canPlayForceCaptureSound() ||
                !playSoundEffect(CaptureSounds.forceCaptureSound())
            ) {
                if (SettingDataManager.getInstance().isScreenshotSoundEnabled() &&
                    !SilentModeDetector.isMuteMode(request.service)
                ) {
                    playSoundEffect(CaptureSounds.captureSound())
                }
            }
        } finally {
            // Closes the timer even if playback throws.
            request.finishTimer("playSound")
        }
    }

    fun playSoundEffect(sound: Sound): Boolean {
        // Blocks up to 1000 ms waiting for the sound to load. It plays and returns true only when
        // the status is then 2.
        sound.waitForLoad(1000L)
        if (sound.status == 2) {
            sound.playEffect()
            return true
        }
        return false
    }

    fun startSaveWorker(request: ScreenshotRequest) {
        LogHub.debugLazy(actionId) {
            "startSaveWorker: extra=$request"
        }
        // The actual store is triggered from the request. This method adds only the log line.
        request.dispatchStore()
    }

    private companion object {
        /**
         * Shared by scheduleTimeoutRelease and the editor-started callback, so the callback can
         * cancel the pending stop.
         */
        private const val TOKEN_CAPTURE_FOOL = "TOKEN_CAPTURE_FOOL"
    }
}
