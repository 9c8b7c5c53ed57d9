/*
 * Decides whether to post the gesture-teaching notification for a screenshot request and, while
 * teach mode is active, decides whether each screenshot request is consumed by the tutorial
 * instead of being captured. checkPanelShow screens the request against version, lock state, power
 * saving and stored user history from UserGuideDataManager; startGuidePanelIfNeeded then builds
 * the page list and hands it to PanelGuideNotifyController. Process-wide state is shared across
 * calls: teachState and teachReady come from setTeachState, teachModeState from setTeachModeState,
 * and knowThreeFinger is written by shouldShowPanelGuide and read afterwards by pagesToShow, so
 * the check must run before the page list is built.
 */
package app.teach

import android.content.Context
import android.graphics.Rect
import app.buildinfo.FeatureFlag
import app.device.utils.DeviceUtils
import app.guide.GuideModuleUtils
import app.guide3.UserGuideDataManager
import request.ScreenshotRequest
import app.screenshot.util.LockScreenUtil
import app.screenshot.util.SplitScreenUtils
import com.oplus.screenshot.common.graphics.DisplayUtils
import com.oplus.screenshot.version.AndroidVersion
import log.LogHub.debug
import log.LogHub.debugLazy
import log.LogHub.debugLazyWithSubTag
import log.LogHub.debugWithSubTag
import log.LogHub.info
import log.LogHub.infoLazy
import log.LogHub.trace
import log.LogHub.verbose
import screenshot.extend.hasAllFlags
import screenshot.extend.hasFlag
import screenshot.extend.isNullOrEmpty

@OptIn(ExperimentalStdlibApi::class)
object PanelGuideController {
    private const val TAG = "PanelGuideController"
    // teach method
    private const val SCREENSHOT_SOURCE_THREE_FINGERS = "ThreeFingers"
    private const val SCREENSHOT_SOURCE_THREE_FINGERS_PREESS = "ThreeFingersPress"

    // teach state
    private const val FLAG_TEACH_THREE_FINGER_GESTURE = 1
    /**
     * Bit set 2|4|8; isTeachArea is true when teachState overlaps these bits.
     */
    private const val TEACH_SCREENSHOT_TYPES = 14
    private const val FLAG_TEACH_IS_ALIVE = 0x400
    /**
     * Equals FLAG_TEACH_IS_ALIVE (0x400) plus 0x40; showGuideAndInterruptScreenshot only acts when
     * teachModeState is exactly this value.
     */
    private const val FLAG_TEACH_CAN_HANDLE_SCREENSHOT = 0x440

    // guide pages
    private const val PANEL_SCREENSHOT = 1
    private const val PANEL_QUICK_NOTE = 6
    private const val PANEL_SPLIT_SCREEN = 8

    /**
     * Zero means not in teach mode; a negative value passed to setTeachState resets it to zero
     * instead of being stored.
     */
    @JvmStatic
    var teachState = 0
        private set
    /**
     * split screen
     */
    private const val FLAG_TEACH_SPLIT_SCREEN_GESTURE = 0x10
    /**
     * Written only through setTeachModeState and compared against FLAG_TEACH_IS_ALIVE and
     * FLAG_TEACH_CAN_HANDLE_SCREENSHOT.
     */
    private var teachModeState = 0

    /**
     * Cleared at the start of every shouldShowPanelGuide run and left false when that run exits
     * early; pagesToShow adds the screenshot page when it is false.
     */
    @JvmStatic
    var knowThreeFinger: Boolean = true
        private set
    /**
     * True after a teach-state change or a failed step, false after a handled screenshot or reset;
     * while false, requests in teach mode are swallowed.
     */
    private var teachReady: Boolean = false
    private var teachOperated: Boolean = false

    /**
     * While true, checkPanelShow returns false before looking at the request.
     */
    private var shouldShowNextTime: Boolean = false

    @JvmStatic
    fun recordShouldShowGuideNextTime(shouldShow: Boolean) {
        debugLazy(TAG) {
            "recordShouldShowGuideInNextTime: $shouldShow"
        }
        shouldShowNextTime = shouldShow
    }

    @JvmStatic
    fun resetShouldShowGuidePage() {
        info(TAG, "resetShouldShowGuidePage")
        shouldShowNextTime = false
    }

    /**
     * Returns true only when every gate passes and either the stored history calls for the guide
     * or the debug flag forces it; lock, version and teach-mode gates still apply with the flag
     * on.
     */
    @JvmStatic
    fun checkPanelShow(request: ScreenshotRequest): Boolean {
        return if (AndroidVersion.isLaterThan(31)) {
            debug(TAG, "checkPanelShow: android version is later than S.")
            false
        } else if (shouldShowNextTime) {
            debug(TAG, "checkPanelShow: next time to show")
            false
        } else if (!request.isSupported) {
            infoLazy(TAG) { "do not show panel guide since device is locked or not provisioned" }
            false
        } else if (LockScreenUtil.isInLockScreen(request.service, request.component)) {
            infoLazy(TAG) { "do not show panel guide since device is locked or not provisioned" }
            false
        } else {
            // Runs before the teach-mode checks, so the request's source is recorded in the
            // screenshot history even when a later check returns false.
            val userGuideDM = getGuideDataManager(request.service, request.source)
            // check is already in teach mode
            if (isInTeachMode()) {
                verbose(TAG, "checkPanelShow: teach panel is show")
                return false
            }
            if (hasFlag(teachModeState, FLAG_TEACH_IS_ALIVE)) {
                verbose(TAG, "checkPanelShow: teach instance is alive")
                return false
            }
            if (userGuideDM == null) {
                verbose(TAG, "checkPanelShow: no UserGuideDataManager")
                return false
            }
            val shouldShowPanelGuide = shouldShowPanelGuide(request.service, userGuideDM)
            // check time and knownThreeFinger
            (shouldShowPanelGuide || FeatureFlag.DEBUG_GUIDE_NOTIFY.isEnabled).also { shouldShow ->
                debugLazy(TAG) { "startGuidePanelIfNeeded : shouldShow:$shouldShow,shouldShowPanelGuide:$shouldShowPanelGuide,sKnowThreeFinger:${knowThreeFinger}" }
            }
        }
    }

    /**
     * A null source gives no manager and therefore no guide.
     */
    private fun getGuideDataManager(context: Context, source: String?): UserGuideDataManager? {
        return if (source == null) {
            info(TAG, "shouldShowPanelGuide:no screenshotSource")
            null
        } else {
            val userGuideDM = UserGuideDataManager.getInstance(context)
            userGuideDM.updateScreenshotHistoryBySource(source)
            userGuideDM
        }

    }

    private fun resetTeachState() {
        teachReady = false
        teachState = 0
    }

    /**
     * Recomputed on each read from knowThreeFinger; for example, with knowThreeFinger true and the
     * debug flag off, the result is [6, 8].
     */
    private val pagesToShow
        get() = buildList {
            if (FeatureFlag.DEBUG_GUIDE_SHOW_ALL.isEnabled || !knowThreeFinger) {
                add(PANEL_SCREENSHOT)
            }
            add(PANEL_QUICK_NOTE)
            add(PANEL_SPLIT_SCREEN)
        }.toIntArray()

    @JvmStatic
    fun isInTeachMode(): Boolean {
        // teach step : not in teach mode
        return teachState != 0
    }

    @JvmStatic
    private fun isTeachArea(): Boolean {
        // The argument order is reversed compared with the other hasFlag calls.
        return hasFlag(TEACH_SCREENSHOT_TYPES, teachState)
    }

    /**
     * teach mode is running and receive touch event.
     */
    @JvmStatic
    fun isTeachOperated() = isInTeachMode() && teachOperated

    @JvmStatic
    private fun isTeachSplitScreenGesture(): Boolean {
        return hasFlag(teachState, FLAG_TEACH_SPLIT_SCREEN_GESTURE)
    }

    /**
     * Needs exact equality, so split-screen states such as 49, which also contain bit 1, do not
     * count as the three-finger step.
     */
    @JvmStatic
    private fun isTeachTreeFinger(): Boolean {
        return teachState == FLAG_TEACH_THREE_FINGER_GESTURE
    }

    /**
     * Clearing teachReady makes later requests be swallowed until setTeachState changes the state
     * or onTeachStepFail runs.
     */
    @JvmStatic
    fun onScreenshotStart() {
        info(TAG, "screenshotStart")
        GuideModuleUtils.exitCaptureGuide()
        teachReady = false
    }

    /**
     * Null is ignored; a repeated value keeps teachReady as it is, so setting the same state twice
     * does not re-arm a consumed step.
     */
    @JvmStatic
    fun setTeachState(state: Int?) {
        debugLazy(TAG) { "setTeachState : ${state.toString()}" }
        state?.let {
            if (it < 0) {
                resetTeachState()
            } else {
                if (it != teachState) {
                    teachReady = true
                }
                teachState = it
            }
        }
    }

    /**
     * Returns true only for a user who has not learned the panel or the three-finger press, is not
     * in super power saving mode, and whose stored config has expired.
     */
    private fun shouldShowPanelGuide(context: Context, userGuideDM: UserGuideDataManager): Boolean {
        knowThreeFinger = false
        val screenshotHistory = userGuideDM.getScreenshotHistory()
        if (DeviceUtils.isSuperPowerSaveMode(context)) {
            info(TAG, "shouldShowPanelGuide:is supper power save")
            return false
        } else if (userGuideDM.isTeachAlreadySuccess()) {
            info(TAG, "shouldShowPanelGuide:The user has already learned teachPanel")
            return false
        } else if (userGuideDM.isThreeFingersPressState(screenshotHistory)) {
            info(TAG, "shouldShowPanelGuide:The user has already learned threeFingersPress")
            return false
        } else {
            knowThreeFinger = userGuideDM.isThreeFingersState(screenshotHistory)
            debugLazy(TAG) { "shouldShowPanelGuide:The user learned threeFingers=$knowThreeFinger" }
        }

        // An old user with no recorded notify time only has the time stamped on this call and is
        // not shown the guide, so the expiry check applies from the next request on.
        val isOldUser = userGuideDM.getOldThreeFingersGuideInitState()
        val lastShowTime = userGuideDM.getLastNotifyTime()
        if (isOldUser && lastShowTime == 0L) {
            userGuideDM.updateNotifyTime()
            return false
        } else if (userGuideDM.isConfigExpired()) {
            info(TAG, "shouldShowPanelGuide:old user($isOldUser) should show teach panel")
        } else {
            info(TAG, "shouldShowPanelGuide:new user the last time has been wait 14d")
            return false
        }
        return true
    }

    /**
     * Returning true tells the caller to drop the current screenshot. The diagnostic values are
     * written into logicState before any decision, so they reflect the state the decision was made
     * on.
     */
    @JvmStatic
    fun showGuideAndInterruptScreenshot(request: ScreenshotRequest, logicState: MutableMap<String, String>?): Boolean {
        logicState?.put("PanelGuideController.state", teachState.toString())
        logicState?.put("PanelGuideController.teachModeState", teachModeState.toString())
        logicState?.put("PanelGuideController.isTeachReady", teachReady.toString())
        logicState?.put("PanelGuideController.isTeachTreeFinger", isTeachTreeFinger().toString())
        logicState?.put("PanelGuideController.isTeachArea", isTeachArea().toString())
        logicState?.put("PanelGuideController.isTeachSplitScreenGesture", isTeachSplitScreenGesture().toString())
        request.run {

            // Order matters: not in teach mode lets the screenshot through; a teach mode that is
            // not exactly alive-and-focused also lets it through; a step not yet re-armed swallows
            // it.
            when {
                teachState == 0 -> {
                    debugWithSubTag(TAG, "showGuideAndInterruptScreenshot", "not in teach mode")
                    return false
                }

                teachModeState != FLAG_TEACH_CAN_HANDLE_SCREENSHOT -> {
                    debugLazy(TAG, "showGuideAndInterruptScreenshot") { "no focus or not alive in teach mode" }
                    return false
                }
                // important. interrupt current screenshot.
                !teachReady -> {
                    debugLazy(TAG, "showGuideAndInterruptScreenshot") { "not ready new screenshot guide" }
                    return true
                }
            }
            // teach mode, to teach operation
            val screenshotSource = request.source

            // The three checks below can overlap, so the first matching step wins.
            if (isTeachTreeFinger()) {
                if (SCREENSHOT_SOURCE_THREE_FINGERS == screenshotSource) {
                    debugWithSubTag(TAG, "showGuideAndInterruptScreenshot", "teach tree fingers")
                    onScreenshotStart()
                    teachOperated = true
                    return true
                }
            }

            if (isTeachArea()) {
                if (SCREENSHOT_SOURCE_THREE_FINGERS_PREESS == screenshotSource) {
                    debugWithSubTag(TAG, "showGuideAndInterruptScreenshot", "teach area")
                    onScreenshotStart()
                    teachOperated = true
                    return true
                }
            }

            // teachOperated is set even when splitScreenshotStart rejects the rectangle, and in
            // that case teachReady stays true.
            if (isTeachSplitScreenGesture()) {
                if (SCREENSHOT_SOURCE_THREE_FINGERS == screenshotSource) {
                    debugWithSubTag(TAG, "showGuideAndInterruptScreenshot", "teach split screen gesture.")
                    splitScreenshotStart(request)
                    teachOperated = true
                    return true
                }
            }
            // In teach mode an unrelated screenshot source is still swallowed.
            debugLazyWithSubTag(TAG, "showGuideAndInterruptScreenshot") { "in teach mode($teachState) but not teach operation($screenshotSource)" }
            return true
        }
    }

    /**
     * Gets a rectangle from the gesture pointers and compares its edges with the horizontal centre
     * of the display; onScreenshotStart runs only when the rectangle fits the requested split
     * side, or when no rectangle is found.
     */
    @JvmStatic
    fun splitScreenshotStart(request: ScreenshotRequest) {
        val splitRect: Rect? = SplitScreenUtils.getSplitRectFromPointers(null, request)
        if (splitRect.isNullOrEmpty()) {
            trace(TAG, "splitScreenshotStart:no pointer ,skip check")
            onScreenshotStart()
            return
        }
        val screenCenter = DisplayUtils.getRealBounds(request.context).centerX()
        // 145 is 128|16|1, 49 is 32|16|1 and 81 is 64|16|1; all three contain the split flag 0x10
        // and bit 1, and the centre case is tested first. For example, teachState 49 with
        // splitRect.right below screenCenter counts as the left split.
        if (teachState hasAllFlags 145) { // center
            if (splitRect.left < screenCenter && splitRect.right > screenCenter) {
                trace(TAG, "splitScreenshotStart:center split")
            } else {
                return
            }
        } else if (teachState hasAllFlags 49) { // left
            if (splitRect.right < screenCenter) {
                trace(TAG, "splitScreenshotStart:left split")
            } else {
                return
            }
        } else if (teachState hasAllFlags 81) { // right
            if (splitRect.left > screenCenter) {
                trace(TAG, "splitScreenshotStart:right split")
            } else {
                return
            }
        } else {
            trace(TAG, "splitScreenshotStart:error ,do nothing")
            return
        }
        onScreenshotStart()
    }

    /**
     * Also stamps the notify time, which shouldShowPanelGuide reads on later requests.
     */
    private fun showTeachNotification(appContext: Context, pages: IntArray) {
        PanelGuideNotifyController.showTeachNotify(appContext, pages)

        UserGuideDataManager.getInstance(appContext).updateNotifyTime()
    }

    /**
     * The returned value is checkPanelShow's result, whether or not a notification was actually
     * posted.
     */
    @JvmStatic
    fun startGuidePanelIfNeeded(
        request: ScreenshotRequest
    ): Boolean {

        val shouldShow = checkPanelShow(request)

        if (shouldShow) {
            startGuide(request.service.applicationContext)
        }

        debugLazyWithSubTag(TAG) { "startGuidePanelIfNeeded:shouldShow($shouldShow)" }
        return shouldShow
    }

    /**
     * A null context or an empty page list is only logged, and no notification is posted.
     */
    private fun startGuide(appContext: Context?) {
        val pages = pagesToShow
        if (appContext != null && pages.isNotEmpty()) {
            startGuideWithPages(appContext, pages)
        } else {
            debugLazy(TAG) { "startGuide ERROR: context=$appContext, pages=${pages.contentToString()}" }
        }
    }

    private fun startGuideWithPages(appContext: Context, pagesToShow: IntArray) {
        if (pagesToShow.isEmpty()) {
            debugLazy(TAG) { "start ERROR : pages are empty(${pagesToShow.contentToString()})" }
        } else {
            showTeachNotification(appContext, pagesToShow)
        }
    }

    /**
     * Re-arms teachReady so the next matching screenshot source is handled as a fresh attempt.
     */
    @JvmStatic
    fun onTeachStepFail() {
        info(TAG, "teachStepFail")
        teachReady = true
        GuideModuleUtils.exitPencilGuide()
    }

    @JvmStatic
    fun onTeachStepSuccess() {
        info(TAG, "teachStepSuccess")
        GuideModuleUtils.exitGuideFlow()
    }

    /**
     * Not annotated with JvmStatic, unlike the other entry points, so Java callers reach it
     * through the object instance.
     */
    fun setTeachModeState(state: Int) {
        teachModeState = state
    }


}
