/*
 * Holds the state of one screenshot request: launch extras read from a Bundle, the display and
 * context to work on, the captured bitmap with its current CaptureData, UI locks and timers. The
 * constructor reads the extras in init, then resolves the display and the context from the
 * session's service. Capture data moves from captureAndStore, which stores a live bitmap and swaps
 * in a new CaptureData. From there, refreshSave rebuilds that capture when it no longer matches
 * borderInfo and hands it to session.task through dispatchStore. awaitCapture parks a callback
 * that invokeCallback later runs once, and canStop reports whether the busy flag, UI locks,
 * pending saves and the long-screenshot state have all cleared. Most methods that touch the
 * bitmap, capture, window infos or UI locks synchronize on the request instance.
 */
package request

import analytics2.PerformanceEvent
import android.annotation.SuppressLint
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.Rect
import android.os.Bundle
import android.os.SystemClock
import android.os.UserHandle
import android.view.Display
import android.view.OplusWindowManager
import app.capture4.CaptureData
import app.capture4.CaptureState
import app.capture4.DragMapper
import com.oplus.app.OplusWindowInfo
import com.oplus.screenshot.screenshot.ui.ScreenshotUIType
import com.oplus.screenshot.setting.StatusBarUtils
import com.oplus.screenshot.version.AndroidVersion
import com.oplus.screenshot.workprofile.WorkProfile
import app.device.utils.ScreenUtil
import display.SecondaryDisplayHelper
import event.EventTracker
import screenshot.extend.isAlive
import screenshot.extend.isNullOrEmpty
import screenshot.extend.toHexColorString
import log.LogHub
import reject.ComponentReject
import reject.RejectManager
import reject.RejectRule
import screenshot.events.ReportEventType
import screenshot.editor.ReporterRelationUtils
import app.res4.ContextManager
import app.screenshot.util.StartExtrasUtil
import app.screenshot.request.ServiceLocator
import app.screenshot.request.ServiceRegistry
import app.screenshot.request.SessionData
import app.screenshot.request.ShareDataManager

@SuppressLint("WrongConstant")
class ScreenshotRequest(val session: SessionData, val requestId: Int, private val extra: Bundle) {

    /**
     * Starts as a fresh ServiceRegistry for each request and can only be reassigned from inside
     * this class.
     */
    var cache: ServiceLocator = ServiceRegistry()
        private set

    val longshot = CaptureState()

    var source: String = "Unknown"
        private set

    var borders: MutableList<BorderInfo> = mutableListOf()
        set(value) {
            // The setter sorts the list it is given in place, so the caller's list is reordered
            // too; for example a border at left 100, top 20 (sum 120) goes before one at left 0,
            // top 200 (sum 200), and equal sums keep their order.
            if (value.size > 1) {
                value.sortWith(compareBy<BorderInfo> { it.clipRectInOrigin.left + it.clipRectInOrigin.top })
            }
            field = value
        }

    /**
     * Evaluated once on first access, so later changes to the provisioning state are not seen by
     * this request.
     */
    val isSupported: Boolean by lazy {
        ShareDataManager.isDeviceProvisioned(session.service)
    }

    /**
     * 流程控制器
     */
    private val flowController: RejectManager by lazy { RejectManager.create(this) }

    /**
     * Built on first use; the first getWindowInfos call triggers it.
     */
    val workProfile: WorkProfile by lazy {
        WorkProfile.create(service, OplusWindowManager())
    }

    var windowId: Int = -1

    /**
     * Fixed for the life of the request once read; finishTimer passes it to every performance
     * report.
     */
    val logTag: String by lazy { ReporterRelationUtils.getRelationId(extra) ?: EventTracker.createTag() }

    //uiLocks
    val uiLocks: MutableSet<String> = mutableSetOf()

    /**
     * Filled by markTimer and emptied per key by finishTimer.
     */
    private val timers = mutableMapOf<String, Long>()//desc -> 开始时刻

    private val callbacks = DragMapper(this)

    //上下文信息
    private val windowInfos = mutableListOf<OplusWindowInfo>()

    var seqId: Long? = null
        private set

    var isGlobalActionVisible: Boolean = false
        private set

    var sourceApp: String? = null
        private set

    //三指截屏时才有
    var threeFingerPoints: ArrayList<Point>? = null
        private set

    /**
     * Declaration order matters here: source, seqId, sourceApp and the other fields above already
     * hold their defaults before initFromExtras overwrites them, whereas display and context below
     * are only initialized after it.
     */
    init {
        initFromExtras()
    }

    /**
     * Resolved once at construction through the service getter, which reads session.
     */
    val display: Display = SecondaryDisplayHelper.getDisplay(service).also {
        LogHub.debugLazy(TAG) { "start: with display = ${it.displayId}" }
    }

    val isSecondaryDisplay: Boolean = display.displayId != Display.DEFAULT_DISPLAY //display 0 是主屏幕的id

    /**
     * API 31 起使用 WindowContext，否则使用 DisplayContext
     */
    val context: Context =
        if (AndroidVersion.isAtLeast(31)) {
            ContextManager.getWindowContext(service, ReportEventType.CAPTURE.code, display)
        } else {
            ContextManager.getDisplayContext(service, display)
        }

    /**
     * These getters read the Bundle on every access and cache nothing.
     */
    val isPortrait: Boolean
        get() = extra.getBoolean("screenshot_orientation", false)
    /**
     * Reads 0 when the key is absent; finishTimer treats a value of 0 or less as having no start
     * time and skips the cost.
     */
    val startTime: Long
        get() = extra.getLong("screenshot_start_time")

    val scheduleHandle: Int
        get() = extra.getInt("screenshot_schedule_handle", -1)

    /**
     * The default is returned only when the Bundle has no usable value for the key.
     */
    val translateStartSource: String
        get() = extra.getString("translate_start_source", "EdgePanel")
    val translateSupplier: String
        get() = extra.getString("translate_supplier", "GoogleLens")

    val debugBmp: String?
        get() = extra.getString("debug_bmp")
    val debugGui: String?
        get() = extra.getString("debug_gui")
    val debugLog: String?
        get() = extra.getString("debug_log")

    /**
     * Reading this creates flowController on first access.
     */
    val workflowResult: RejectRule?
        get() = flowController.currentReject

    val service: Service
        get() = session.service

    var isSuspended: Boolean = false

    var isUiReady = false

    /**
     * A value of 0 means no state has been set yet (see isStateSet); awaitCapture moves it to 4.
     */
    var state: Int = 0

    var isSaving = false

    var isSkipSave: Boolean = false

    var isSaveOnly: Boolean = false

    var isFullPage = false

    var stage: Int = 0

    var isCaptureBusy = false

    //存储的bitmap数据
    var capturedBitmap: Bitmap? = null //原始图,用来刷新保存
        private set

    var capture: CaptureData? = null//当前有效的捕获
        private set
    //end 存储的bitmap数据

    //准备完成后续操作回调
    private var pendingCallback: (() -> Unit)? = null

    var clipRects: ArrayList<Rect>? = null
    var component: ComponentName? = null

    var borderInfo: BorderInfo? = null
    var user: UserHandle? = null

    var clipRect: Rect? = null
    var fallbackRect: Rect? = null

    var isTranslating = false

    var isHighlight = false

    var handle: Int? = null

    /**
     * direction is read only so it can be logged.
     */
    private fun initFromExtras() {
        val direction = extra.getInt("screenshot_direction", -1)
        source = StartExtrasUtil.getStartSource(extra)
        seqId = StartExtrasUtil.getCaptureUid(extra)
        isGlobalActionVisible = extra.getBoolean("global_action_visible", false)
        sourceApp = StartExtrasUtil.getSpecifiedUri(extra)

        LogHub.infoLazy(TAG) {
            "start screenshot: ${session.hashCode().toHexColorString()}, $requestId, Source=${source}, seq=${StartExtrasUtil.getStartSequence(extra)}, PowerAction=${isGlobalActionVisible}, Direction=$direction, ${StartExtrasUtil.getSdkVersionInfo()}"
        }

        // Only a three-finger start fills the pointer list; for every other source it stays null.
        if ("ThreeFingers" == source) {
            threeFingerPoints = StartExtrasUtil.getPointers(extra)
        }
    }

    val startSource: String
        get() = source

    val trigger: String
        get() = source

    /* 预览已被用户操作(编辑/分享/拖拽失败等) */
    var isHandled = false

    /**
     * Same as captureAndStore with overWrite left false.
     */
    fun saveCapture(bitmap: Bitmap): CaptureData? = captureAndStore(bitmap)

    fun hasUser() = user != null

    /**
     * The list is filled lazily under the lock; if the query returns null or nothing, the next
     * call queries again. The internal list itself is returned, so callers see later clears and
     * additions.
     */
    fun getWindowInfos(): MutableList<OplusWindowInfo> {
        return synchronized(this) {
            if (windowInfos.isEmpty()) {
                workProfile.queryWindowInfos(display.displayId)?.let {
                    windowInfos.addAll(it)
                }
            }
            windowInfos
        }
    }

    fun isStateSet(): Boolean = state != 0

    /**
     * 当前 capture 是否需要针对该 bitmap 和边界信息刷新
     */
    fun isStaleCapture(bitmap: Bitmap): Boolean {
        val capture = this.capture ?: return true
        if (capture.bitmap != bitmap) return true

        if(capture.type != borderInfo?.type) return true

        return capture.clipRectInOrigin != borderInfo?.clipRectInOrigin
    }

    /**
     * Picks clipRect first and fallbackRect second, skipping either one when it is null or empty;
     * returns null when both are skipped.
     */
    fun getEffectiveClipRect(): Rect? {
        return clipRect.takeIf { !it.isNullOrEmpty() } ?: fallbackRect.takeIf { !it.isNullOrEmpty() }
    }

    fun rejectWith(reject: ComponentReject, immediate: Boolean): RejectRule? {
        return flowController.updateReject(reject, this, immediate)
    }

    fun traceWith(trace: MutableMap<String, String>): RejectRule? {
        return flowController.startReject(this, trace)
    }

    /**
     * 返回值仅可能为当前 capture
     */
    fun createCapture(bitmap: Bitmap, overWrite: Boolean = false): CaptureData? {
        val lastCapture = this.capture

        val newCapture = CaptureData.create(this, bitmap, overWrite)

        this.capture = newCapture

        if (lastCapture != null && newCapture != lastCapture) {
            lastCapture.cancel()
        }

        return this.capture
    }

    /**
     * bitmap 可用时设置 capturedBitmap
     */
    fun setCapturedBitmap(bitmap: Bitmap): Boolean {
        synchronized(this) {
            return when {
                bitmap.isAlive() -> {
                    capturedBitmap = bitmap
                    true
                }
                else -> {
                    LogHub.warn(TAG, "setCapture: unAvailable bitmap")
                    false
                }
            }
        }

    }

    fun captureAndStore(bitmap: Bitmap, overWrite: Boolean = false): CaptureData? {
        // The nested synchronized blocks in setCapturedBitmap and createCapture re-enter the same
        // monitor. A rejected bitmap returns null and leaves capture unchanged.
        synchronized(this) {
            if (!setCapturedBitmap(bitmap)) return null

            return createCapture(bitmap, overWrite)
        }
    }

    /**
     * uiLocks is a set, so adding the same step twice and then removing it once clears that step.
     */
    fun addUiLock(step: String) {
        synchronized(this) {
            LogHub.debugLazy(TAG) {
                "addShowUILock:$requestId => $step"
            }
            uiLocks.add(step)
        }
    }

    fun removeUiLock(step: String) {
        synchronized(this) {
            LogHub.debugLazy(TAG) {
                "removeShowUILock:$requestId => $step"
            }
            uiLocks.remove(step)
        }
    }

    /**
     * Returns false while no capture exists.
     */
    fun isCaptureFinished(): Boolean = capture?.isUsable ?: false

    /**
     * The request counts as finished only when no UI lock remains and no capture is busy.
     */
    fun isUiFinished(): Boolean {
        val result = uiLocks.isEmpty()
        LogHub.debugLazy(TAG) {
            "isFinishUILock: $requestId =>$result ,$isCaptureBusy"
        }

        return result && !isCaptureBusy
    }

    /**
     * The checks run in a fixed order and stop at the first one that blocks, so the log names that
     * first blocker.
     */
    fun canStop(): Boolean {

        if (isCaptureBusy) {
            LogHub.debugLazy(TAG) {
                "canStop:UILock: $requestId =>capture wait add ui"
            }
            return false
        }

        if (uiLocks.isNotEmpty()) {
            LogHub.debugLazy(TAG) {
                "canStop:UILock: $requestId =>has ui show(${uiLocks.joinToString()})"
            }
            return false
        }

        // A null capture gives null, which is not false, so a missing capture does not block here.
        if (capture?.isUsable == false) {
            LogHub.debugLazy(TAG) {
                "canStop:UILock: $requestId =>capture not save finish"
            }
            return false
        }



        // This blocks only for a permanent save that is neither ready nor finished; a capture with
        // no saveResult passes.
        if (capture?.let { captureData ->
                captureData.saveResult?.let { saveBack ->
                    saveBack.isPermanent && saveBack.isReady.not() && saveBack.isFinished.not()
                }
            } == true) {

            LogHub.debugLazy(TAG) {
                "canStop:UILock: $requestId =>capture not store finish"
            }
            return false
        }


        // With every earlier check passed, the result depends on the long-screenshot state alone.
        val result = longshot.canRelease

        if (!result) {
            LogHub.debugLazy(TAG) {
                "canStop:UILock: $requestId =>longshot not save finish"
            }
        } else {
            LogHub.debugLazy(TAG) {
                "canStop:UILock: $requestId =>all finish"
            }
        }

        return result
    }

    /**
     * When the current capture's save is already ready, the callback runs at once under the lock
     * and the method returns early, leaving state unchanged and the status panels as they are.
     * Otherwise any earlier pending callback is replaced. The save is refreshed, and then the wait
     * UI is shown only when the capture is not usable and the screen is on.
     */
    fun awaitCapture(callBack: (() -> Unit)) {
        synchronized(this) {
            if (capture?.let {
                    it.saveResult?.isReady ?: false
                } == true) {
                callBack()
                return
            }

            state = 4 // 等待截屏
            pendingCallback = callBack

            refreshSave()

            if (!isCaptureFinished() && ScreenUtil.isScreenOn(service)) {
                ScreenshotUIType.WAIT.show(this)
            } else {
                startShowing()
            }
        }

        // This runs outside the lock and only on the waiting path.
        StatusBarUtils.collapseStatusPanels(service)
    }

    /**
     * The callback runs at most once; it is cleared after it runs, and this method takes no lock.
     */
    fun invokeCallback() {
        pendingCallback?.invoke()
        pendingCallback = null
    }

    fun clearWindowInfos() {
        synchronized(this) {
            windowInfos.clear()
        }
    }

    /**
     * 以默认参数结束计时
     */
    fun startTimer(desc: String): Long {
        return finishTimer(desc)
    }

    /**
     * 结束计时并上报
     * @param desc 统计标识
     * @return 耗时, 单位毫秒; 未开始计时则为 -1
     */
    fun finishTimer(desc: String, toast: String? = null, needCost: Boolean = false): Long {
        // Returns -1 when markTimer was never called for desc. For example, markTimer at 1000 and
        // finish at 1250 returns 250; with needCost and a startTime of 900, the reported cost is
        // 350.
        val start = timers.remove(desc) ?: return -1
        val now = SystemClock.uptimeMillis()
        val cost = if (needCost && startTime > 0L) now - startTime else null
        PerformanceEvent.report(this.service, logTag, desc, start, now, cost, toast)
        return now - start
    }

    fun markTimer(desc: String) {
        // Calling this again for the same desc overwrites the earlier start time.
        timers[desc] = SystemClock.uptimeMillis()
    }

    //刷新保存
    fun refreshSave() {
        // Nothing happens until a live bitmap has been stored, and nothing happens when the
        // capture still matches that bitmap and borderInfo.
        val bitmap = capturedBitmap ?: return
        val currentCapture = capture

        if (!isStaleCapture(bitmap)) {
            LogHub.info(TAG, "refreshSave: same capture info,do not refresh")
            return
        }

        // While the current capture has no uri yet, it is cancelled and the rebuild is deferred
        // into its callback, so the new capture and its store are started from there, not
        // immediately.
        if (currentCapture != null && currentCapture.uri == null) {
            LogHub.info(TAG, "refreshSave: no uri,wait last insert uri and update")
            currentCapture.cancel()

            currentCapture.callback = {
                createCapture(bitmap)
                dispatchStore()
            }
        } else {
            LogHub.info(TAG, "refreshSave: new capture")
            createCapture(bitmap)
            dispatchStore()
        }
    }

    /**
     * Returns the same DragMapper instance on every call.
     */
    fun captureAndStoreCallbacks() = callbacks

    /**
     * Hands this request to the session timer, which applies its own delay.
     */
    fun startShowing() = session.timer.startWithDelay(this)

    /**
     * Hands this request to the session task queue; refreshSave calls this right after each new
     * capture.
     */
    fun dispatchStore() = session.task.startWithDelay(this)

    /**
     * Data class equality compares type and clipRectInOrigin, which is what isStaleCapture relies
     * on; clipRect is just another name for clipRectInOrigin.
     */
    data class BorderInfo(
        val type: Int,
        val clipRectInOrigin: Rect,
    ) {
        val clipRect: Rect get() = clipRectInOrigin

        companion object
    }

    companion object {
        private const val TAG = "ScreenshotRequest"
    }
}
