/*
 * Hosts the screenshot editor: it turns a start intent into an editor session through the view
 * model, places the canvas fragment and keeps window, orientation, status bar and fold state in
 * step with configuration changes. onCreate parses the intent before the fragment is added, and
 * the fragment's entry animation starts either when the activity's enter animation completes or
 * from a delayed fallback. A rotation-setting observer re-requests orientation while the activity
 * lives, and onDestroy releases the view model, display helper, lens and observer. Area captures
 * may carry a preset clip, either a rectangle or a lasso path that is rebuilt point by point.
 */
package com.oplus.screenshot.editor.activity

import android.content.ContentResolver
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.database.ContentObserver
import android.graphics.Color
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build.VERSION_CODES
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelProvider
import app.editor.action.BackPressAction
import analytics2.ScreenshotEditEvent
import com.oplus.screenshot.activity.BaseScreenshotActivity
import com.oplus.screenshot.common.graphics.DisplayUtils
import com.oplus.screenshot.editor.common.AreaCaptureHolder
import com.oplus.screenshot.editor.common.CanvasInfoCalculator
import com.oplus.screenshot.editor.common.CaptureHolder
import com.oplus.screenshot.editor.common.GoogleLensFunction
import com.oplus.screenshot.editor.fragment.EditCanvasFragment
import com.oplus.screenshot.editor.menu.PanelActions
import com.oplus.screenshot.version.AndroidVersion
import com.oplus.screenshot.version.VersionCheck
import app.dimens2.CaptureWindowController
import app.device.utils.BitmapUtils
import app.device.utils.DeviceUtils
import app.device.utils.SystemWindowsHelper
import display.DisplayHelper
import screenshot.extend.isDarkMode
import screenshot.extend.sendBroadcastSafe
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import canvas.lasso.LassoPathParser
import canvas.lasso.PathSampler
import log.DebugSwitch
import log.info
import log.lazyDebug
import log.lazyWarn
import app.editor.ScreenshotEditor
import app.screenshot.editor.EditorMode
import app.operation.GraphicsChangeOperation
import orientation.OrientationHelper
import privacy.createPrivacyPanel
import com.oplus.screenshot.R
import screenshot.ScreenshotCapture
import app.settings.SettingsKey
import editor.save.EditionStatistics
import editor.viewmodel.EditorViewModel

class EditorActivity : BaseScreenshotActivity() {
    /**
     * Editor session built by the last handled intent; null when the action was unknown or the
     * intent could not be parsed.
     */
    private var editorInfo: ScreenshotEditor? = null
    private var editorViewModel: EditorViewModel? = null
    private var editorCanvasFragment: EditCanvasFragment? = null
    /**
     * Last known unfolded state, compared in onConfigurationChanged to detect fold and unfold
     * transitions.
     */
    private var initFoldStatus = false
    val editionStatistics by lazy { EditionStatistics() }
    /**
     * Set in onStop and cleared in onResume; onNewIntent uses it to decide whether to replay the
     * entry animation and whether to keep the current mode.
     */
    private var isStop = false
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Fallback that starts the entry animation if onEnterAnimationComplete has not fired within
     * FOOLPROOF_DELAY.
     */
    private val runnable = Runnable {
        startEnterAnim("foolproof")
    }
    /**
     * Night-mode flag from the last check, so dismissDialogIfNeed only reacts when the mode
     * actually flips.
     */
    var preDarkMode = false
    /**
     * Last seen orientation; a change aborts any running auto mosaic.
     */
    private var initOrientation: Int = Configuration.ORIENTATION_PORTRAIT
    /**
     * Re-applies the requested orientation whenever the watched rotation setting changes;
     * registered in onResume and unregistered in onDestroy.
     */
    private val rotationObserver by lazy {
        SystemRotationObserver(handler, SettingsKey.SYSTEM_ACCESS_ROTATION)
    }

    private fun hideInputIfExist() {
        // Hiding the input method is only attempted on API 34 and above.
        if (VersionCheck.isAtLeast(VERSION_CODES.UPSIDE_DOWN_CAKE)) {
            val systemWindowsHelper = SystemWindowsHelper(this)
            systemWindowsHelper.hideInputMethod()
        }
    }

    private fun initFragment() {
        val fragmentTransaction = supportFragmentManager.beginTransaction()

        // Reuses a fragment already registered under the tag, such as one restored by the fragment
        // manager, before creating a new one; the same tag is used in replace so later lookups
        // find it.
        val canvasFragment = supportFragmentManager.findFragmentByTag("EditCanvasFragment")
            ?.also { editorCanvasFragment = it as? EditCanvasFragment }
            ?: EditCanvasFragment().also { editorCanvasFragment = it }
        fragmentTransaction.replace(R.id.canvas_fragment, canvasFragment, "EditCanvasFragment")
        fragmentTransaction.commit()
    }

    fun initInsetListener() {
        // Both branches let the decor view apply the insets first, then tell the fragment to
        // either update its layout for an active OCR frame or apply the insets normally; the
        // insets are returned as received.
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { view, windowInsets ->
            lazyDebug(TAG) {
                "windowInset change is orc:${editorInfo?.frameState?.isOcrActive}"
            }
            if (editorInfo != null && editorInfo?.frameState?.isOcrActive == true) {
                ViewCompat.onApplyWindowInsets(view, windowInsets)
                editorCanvasFragment?.updateLayoutInset()
            } else {
                ViewCompat.onApplyWindowInsets(view, windowInsets)
                editorCanvasFragment?.applyInset()
            }
            windowInsets
        }
    }

    /**
     * The rotation setting is read with a default of 0, so a missing value takes the same branch
     * as locked rotation.
     */
    private fun requestOrientation() {
        val orientation =
            if (SettingsKey.SYSTEM_ACCESS_ROTATION.readValue(contentResolver, 0) == 0)
                ActivityInfo.SCREEN_ORIENTATION_BEHIND // 系统锁定了旋转，就跟随下层界面的方向
            else
                ActivityInfo.SCREEN_ORIENTATION_USER

        setRequestedOrientation(orientation)
    }


    /**
     * Can be reached from the fallback runnable or from onEnterAnimationComplete; the from
     * argument only feeds the log.
     */
    private fun startEnterAnim(from: String) {
        lazyDebug(TAG) { "startEnterAnim: by $from" }
        editorCanvasFragment?.playStartAnimAfterActivityEnterAnim()
        // Privacy panel setup is posted on the main handler after a delay rather than run with the
        // animation start.
        handler.postDelayed({ startPrivacyHelper() }, 430)
        // the capture side lets its preview go (1); a quick editor's capture sound plays now (4)
        CaptureWindowController(contentResolver).capture(if (editorInfo?.areaType == EditorMode.EDITOR_QUICK.ordinal) 1 or 4 else 1)
    }

    private fun startObserve() {
        val viewModelProvider = ViewModelProvider(this)
        editorViewModel = viewModelProvider[EditorViewModel::class.java]
    }

    private fun startPrivacyHelper() {
        // Binding happens only when a panel is created and the view model has a source; the panel
        // is then stored as the privacy edit state.
        val panel = createPrivacyPanel(this)
        if (panel != null) {
            editorViewModel?.sourceInfo?.let {
                panel.bind(editorViewModel?.toolData, it)
                it.privacyInfo.editState = panel
            }
        }
    }

    private fun triggerScreenshot() {
        // Runs only when panic logging is on and the device is on API 34 or later; it is launched
        // on the IO dispatcher from onResume.
        if (DebugSwitch.isPanicLogEnabled() && VersionCheck.isAtLeast(VERSION_CODES.UPSIDE_DOWN_CAKE)) {
            val displayId = display?.displayId
            val displaySize = DisplayUtils.getRealBounds(this)
            val width = displaySize.width()
            val height = displaySize.height()
            // The crop covers the full real display bounds at the current rotation, defaulting to
            // display 0 and rotation 0 when no display is attached.
            val sourceCrop = Rect(0, 0, width, height)
            val resultBmp = ScreenshotCapture.captureScreenInternal(
                this,
                displayId ?: 0,
                sourceCrop,
                width,
                height,
                display?.rotation ?: 0
            )
            // The captured bitmap is recycled at once, so the capture holds no memory afterwards.
            resultBmp?.run { BitmapUtils.recycleBitmap(this) }
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // Tips are closed on every touch, even one that is then blocked.
        editorCanvasFragment?.closeTipsIfNeed()
        // Touches are swallowed (returning true without dispatch) unless the source reports it can
        // be touched, which also covers a missing view model or source.
        if (editorViewModel?.sourceInfo?.canTouch() == true) {
            return super.dispatchTouchEvent(event)
        } else {
            info(TAG, "dispatchTouchEvent:can not touch")
            return true
        }
    }

    internal fun handleEditorIntent(
        intent: Intent,
        keepExistingMode: Boolean = false,
    ): ScreenshotEditor? {
        // An intent that cannot be parsed into a capture holder yields null, leaving editorInfo
        // null in handleIntent.
        val captureHolder = CaptureHolder.fromIntent(this, intent) ?: run {
            lazyWarn(TAG, "handleEditorIntent") {
                "incorrect start intent: action=${intent.action}, extras=${intent.extras}"
            }
            return null
        }

        return editorViewModel?.updateSourceByCaptureHolder(this, captureHolder, keepExistingMode)
            .also {
                editorViewModel?.changeState(4, true)
                lazyDebug(TAG, "handleEditorIntent") { "start editor with: $captureHolder" }
                ScreenshotEditEvent.reportFlags(
                    isActionTypeApi11 = false,
                    isTouchApi11 = it?.frameState?.isSharpEdged ?: false
                )
            }
    }

    internal fun handleEditorIntentFromArea(
        intent: Intent,
        keepExistingMode: Boolean,
    ): ScreenshotEditor? {
        // Same flow as handleEditorIntent, but uses the area holder and then applies any preset
        // clip from it.
        val captureHolder = AreaCaptureHolder.fromIntent(intent, this) ?: run {
            lazyWarn(TAG, "handleEditorIntentFromArea") {
                "incorrect start intent: action=${intent.action}, extras=${intent.extras}"
            }
            return null
        }
        lazyDebug(TAG, "handleEditorIntent") {
            "start editor with: $captureHolder"
        }
        return editorViewModel?.updateSourceByAreaHolder(this, captureHolder, keepExistingMode)
            .also {
                // The default clip is applied right after the area source is set, before mosaic
                // and shape settings.
                updateDefaultClip(it, captureHolder)
                it?.mosaicEnabled = true
                lazyDebug(TAG, "onCreate") { "start area editor with : $captureHolder" }
                it?.setShapeType(1)
                ScreenshotEditEvent.reportFlags(
                    isActionTypeApi11 = true,
                    isTouchApi11 = it?.frameState?.isSharpEdged ?: false
                )
            }
    }

    /**
     * keepExistingMode is false on first creation and, from onNewIntent, true only when the
     * activity was not stopped.
     */
    internal fun handleIntent(intent: Intent?, keepExistingMode: Boolean = false) {
        lazyDebug(TAG) { "handleEditorIntent $intent with ${intent?.extras}" }
        if (intent == null) {
            lazyWarn(TAG, "handleEditorIntent") { "no intent" }
            return
        }
        // Routing is by action string; any other action clears editorInfo, so later null-safe
        // calls on it become no-ops.
        editorInfo = when (intent.action) {
            "com.oplus.screenshot.editor.ACTION_SHOT_EDIT" -> handleEditorIntent(intent, keepExistingMode)
            "com.oplus.screenshot.editor.ACTION_AREA_SHOT_EDIT" -> handleEditorIntentFromArea(intent, keepExistingMode)
            else -> null
        }
        // Keeps the window color mode matched to the editor's display mode, writing only when it
        // differs.
        editorInfo?.setDisplayModeListener { displayMode ->
            if (displayMode != window.colorMode) {
                window.colorMode = displayMode
            }
        }
        // The handled intent becomes the activity's intent before it is marked as no longer first
        // entry.
        this.intent = intent
        intent.clearFirstEnter()
        editionStatistics.setArea(editorInfo)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lazyDebug(TAG, "onCreate") { "${this@EditorActivity} ${this@EditorActivity.intent}" }
        editionStatistics.onCreate()
        setContentView(R.layout.editor_activity_edit)
        // Edge-to-edge layout with a transparent, uncontrasted navigation bar; insets are then
        // handled by the listener set in initInsetListener.
        window.setDecorFitsSystemWindows(false)
        window.setNavigationBarColor(Color.TRANSPARENT)
        window.setNavigationBarContrastEnforced(false)
        // FLAG_ALT_FOCUSABLE_IM inverts the window's input method focusability behavior.
        window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        hideInputIfExist()
        initFoldStatus = DeviceUtils.isUnfolded(this)
        preDarkMode = resources.isDarkMode()
        GoogleLensFunction.loadLens(applicationContext)
        // The view model must exist before handleIntent, which routes the intent through it.
        startObserve()
        handleIntent(intent)
        requestOrientation()
        // Orientation is read after requestOrientation so the stored value matches what the
        // activity starts with.
        initOrientation = resources.configuration.orientation
        initFragment()
        initInsetListener()
        updateStatusBarVisibility(resources.configuration.orientation)

        // Starts the fallback timer that onEnterAnimationComplete cancels.
        handler.postDelayed(runnable, FOOLPROOF_DELAY)
    }


    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        lazyDebug(TAG) { "window hasFocus is $hasFocus" }
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        info(TAG, "onAttachedToWindow")
    }

    override fun onEnterAnimationComplete() {
        super.onEnterAnimationComplete()
        info(TAG, "onEnterAnimationComplete")
        // Removing the fallback first keeps it from running again after this real completion when
        // this callback arrives first.
        handler.removeCallbacks(runnable)
        startEnterAnim("onEnterAnimationComplete")
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Night mode is derived from the uiMode mask; a flip dismisses the main dialog.
        dismissDialogIfNeed((newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES)
        editorCanvasFragment?.changeConfig()
        if (initOrientation != newConfig.orientation) {
            initOrientation = newConfig.orientation
            editorCanvasFragment?.abortAutoMosaic()
        }
        val isFold = DeviceUtils.isUnfolded(this)
        lazyDebug(TAG) { "onConfigurationChanged:fold:$isFold initFold:$initFoldStatus" }
        // Example: initFoldStatus false and now unfolded gives reportUnfold; true and now folded
        // gives reportFold; no change reports nothing.
        if (isFold && !initFoldStatus) {
            reportUnfold()
        } else if (!isFold && initFoldStatus) {
            reportFold()
        }
        initFoldStatus = isFold
        updateStatusBarVisibility(newConfig.orientation)
    }

    private fun updateStatusBarVisibility(orientation: Int) {
        // Only phone layouts react: landscape hides the status bar, any other orientation shows
        // it.
        if (DeviceUtils.isPhoneLayout(this)) {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                hideStatusBar()
            } else {
                showStatusBar()
            }
        }
    }

    fun reportFold() {
        info(TAG, "reportFold")
        editorCanvasFragment?.reportFold()
        showStatusBar()
    }

    fun reportUnfold() {
        info(TAG, "reportUnfold")
        editorCanvasFragment?.reportUnfold()
        showStatusBar()
    }

    fun showStatusBar() {
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        controller.show(WindowInsetsCompat.Type.statusBars())
    }

    fun hideStatusBar() {
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        controller.hide(WindowInsetsCompat.Type.statusBars())
        // Hidden bars can be revealed temporarily with a swipe.
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE)
    }

    fun dismissDialogIfNeed(isDark: Boolean) {
        if (preDarkMode != isDark) {
            preDarkMode = isDark
            // The dialog is dismissed only if it is currently showing.
            if (editorViewModel?.actionHistory?.mainDialog?.isShowing == true) {
                editorViewModel?.actionHistory?.dismissDialog()
            }
        }
    }

    override fun onRestart() {
        super.onRestart()
        editionStatistics.onRestart()
    }

    override fun onStart() {
        super.onStart()
        info(TAG, "onStart")
        editionStatistics.onStart()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        lazyDebug(TAG) { "onNewIntent $isStop => $intent" }
        // A stopped activity replays its entry animation for the new intent.
        if (isStop) {
            editorCanvasFragment?.resetEnterAnim()
        }
        // Open dialogs from the previous session are closed before the new intent replaces it.
        editorViewModel?.actionHistory?.dismissAll()
        this@EditorActivity.intent = intent
        handleIntent(intent, !isStop)
        startPrivacyHelper()
    }

    override fun onResume() {
        // Orientation interception is switched on before super.onResume and switched off in
        // onPause before super.onPause.
        OrientationHelper.setIntercepting(true)
        super.onResume()
        info(TAG, "onResume")
        editionStatistics.onResume()
        isStop = false
        sendShareActionBroadcast()
        // The screenshot trigger runs off the main thread on an unscoped IO coroutine.
        CoroutineScope(Dispatchers.IO).launch {
            triggerScreenshot()
        }
        // Registration happens on each resume; removal is only in onDestroy.
        rotationObserver.registerContentObserver(contentResolver)
    }


    fun sendShareActionBroadcast() {
        // Skipped below API 33; otherwise the broadcast is restricted to the system UI package.
        if (AndroidVersion.isEarlierThan(VERSION_CODES.TIRAMISU)) return
        lazyDebug(TAG) { "sendShareActionBroadcast : com.oplus.screenshot.editor.ACTION_SHOT_EDIT" }
        val intent = Intent("com.oplus.screenshot.editor.ACTION_SHOT_EDIT")
        intent.setPackage("com.android.systemui")
        sendBroadcastSafe(intent)
    }

    override fun onBackPressed() {
        // Back first closes the toolkit, then the privacy panel, and only when neither is open
        // dispatches the general back action.
        if (editorInfo?.frameState?.isStrokeReady == true) {
            editorCanvasFragment?.dismissToolkit(this)
            return
        } else if (editorInfo?.privacyInfo?.isPrivacyPanelShowing == true) {
            editorCanvasFragment?.dismissPrivacyPanel(this)
            return
        }
        val backPressAction =
            BackPressAction(this, editorViewModel?.sourceInfo, editorViewModel?.actionHistory)
        PanelActions.dispatch(backPressAction, this)
    }

    fun updateDefaultClip(editorInfo: ScreenshotEditor?, captureHolder: AreaCaptureHolder) {
        // With no editor nothing changes; an empty clip rect sets state 2 and stops, otherwise
        // state 6 is set and the clip type copied to both settings and frame state.
        if (editorInfo == null) return
        if (captureHolder.clipRect.isEmpty) {
            editorViewModel?.changeState(2, true)
            return
        }
        editorViewModel?.changeState(6, true)
        editorInfo.settingsState.clipType = captureHolder.clipType
        editorInfo.frameState.clipType = captureHolder.clipType
        // Clip types 0 and 1 reset the clip state and record the resulting graphics as an undoable
        // step immediately.
        if (captureHolder.clipType == 0 || captureHolder.clipType == 1) {
            editorInfo.frameState.clipType = captureHolder.clipType
            CanvasInfoCalculator.resetClipState(editorInfo)
            val graphicsInfo = CanvasInfoCalculator.createOperationGraphics(editorInfo)
            editorInfo.stepManager.addNode(GraphicsChangeOperation(graphicsInfo), "updateDefaultClip")
        } else if (captureHolder.clipType == 2) {
            // Clip type 2 needs a path list; without one the method returns with only the clip
            // type copied.
            val samples = captureHolder.pathList ?: return

            // Lasso mode stays on until the parser delivers the closed path in collectSamples.
            editorInfo.settingsState.lassoMode = true
            val path = Path()
            val pathParser = LassoPathParser(
                this,
                object : PathSampler {
                    // Runs when generateClosedPath finishes: the path becomes the clip, is marked
                    // non-empty, is recorded as a step, then lasso mode ends, the float closes and
                    // progress is set to 1.
                    override fun collectSamples(
                        inPath: Path?,
                        bounds: RectF,
                        samplerSize: Int,
                        samples: List<Float>?
                    ) {
                        info(TAG, "onGeneratedClosedPath: $samplerSize => ${inPath?.isEmpty}")
                        CanvasInfoCalculator.updateClipPath(editorInfo, inPath)
                        CanvasInfoCalculator.setClipEmpty(editorInfo, false)
                        val graphicsInfo = CanvasInfoCalculator.createOperationGraphics(editorInfo)
                        editorInfo.stepManager.addNode(
                            GraphicsChangeOperation(graphicsInfo),
                            "updateDefaultClip"
                        )
                        editorInfo.settingsState.lassoMode = false
                        editorCanvasFragment?.closeFloat(editorInfo, -1)
                        editorViewModel?.progress?.setValue(1)
                    }

                },
                path,
                resources.getDimension(R.dimen.area_frame_line_touch_width) * 2f,
            )

            // The parser is reset and sized to the image rect before the start point is fed.
            pathParser.reset()
            pathParser.setSourceBitmapRect(editorInfo.imageStore.imageRect.width())
            pathParser.startPointChannel(editorInfo.imageStore.imageRect)
            // The first two values are the start point.
            pathParser.startLasso(samples[0], samples[1])
            // 每个后续点占 4 个值：终点 x/y 与控制点 x/y
            val pointSize = (samples.size - 2) / LASSO_POINT_SIZE
            repeat(pointSize) { index ->
                val baseIndex = index * LASSO_POINT_SIZE
                pathParser.quadToPoint(
                    samples[baseIndex + LASSO_POINT_X],
                    samples[baseIndex + LASSO_POINT_Y],
                    samples[baseIndex + LASSO_POINT_CTR_X],
                    samples[baseIndex + LASSO_POINT_CTR_Y]
                )
            }
            // Closing the path triggers collectSamples on the sampler above.
            pathParser.generateClosedPath()
        }

    }

    override fun onUpdateOrientation(): Int? {
        return null
    }

    override fun onStop() {
        super.onStop()
        info(TAG, "onStop")
        editionStatistics.onStop()
        isStop = true
    }

    override fun onPause() {
        OrientationHelper.setIntercepting(false)
        super.onPause()
        info(TAG, "onPause ")
        editionStatistics.onPause()
        // Auto mosaic is aborted whenever the activity leaves the foreground.
        editorCanvasFragment?.abortAutoMosaic()
    }

    override fun onDestroy() {
        super.onDestroy()
        editionStatistics.onDestroy()
        // Dialogs are dismissed before the view model is released.
        editorViewModel?.actionHistory?.dismissAll()
        editorViewModel?.release()
        DisplayHelper.reset()
        GoogleLensFunction.releaseLens()
        rotationObserver.unregisterContentObserver(contentResolver)
    }

    /**
     * Watches the setting's URI including descendants and re-requests orientation on the
     * main-looper handler passed in.
     */
    private inner class SystemRotationObserver(
        handler: Handler?,
        private val targetKey: SettingsKey
    ) : ContentObserver(handler) {

        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            requestOrientation()
        }

        fun registerContentObserver(contentResolver: ContentResolver) {
            contentResolver.registerContentObserver(targetKey.uri, true, this)
        }

        fun unregisterContentObserver(contentResolver: ContentResolver) {
            contentResolver.unregisterContentObserver(this)
        }
    }

    companion object {

        const val TAG = "EditorActivity"
        const val FOOLPROOF_DELAY = 1000L
        const val LASSO_POINT_SIZE = 4
        /**
         * Offsets are relative to index * LASSO_POINT_SIZE and start at 2, skipping the two
         * start-point values at the front of the list.
         */
        const val LASSO_POINT_X = 2
        const val LASSO_POINT_Y = 3
        const val LASSO_POINT_CTR_X = 4
        const val LASSO_POINT_CTR_Y = 5
    }
}
