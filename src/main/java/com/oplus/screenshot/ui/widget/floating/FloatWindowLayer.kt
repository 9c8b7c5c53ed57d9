/*
 * Hosts the floating screenshot thumbnail (a FloatWindowWidget found by id) and turns taps and
 * drags on it into FloatWindowListener callbacks. A caller hands over the ScreenshotRequest
 * through setRequest and the listener through setAction, then calls startEnter to play the enter
 * animation. Clicks go through onClickWidget, which usually plays a fast-dismiss animation and
 * then asks the listener to start share, gallery, collection or another follow-up. Drag sharing is
 * armed by initDrag; startDrag begins a system drag, and onDrag then moves through dragState and
 * dragOutSide until the drag ends. The flag interruptClick, shared by all these paths, blocks
 * clicks, drags and child touches while an animation or drag is running.
 */
package com.oplus.screenshot.ui.widget.floating

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Region
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.os.Trace
import android.util.AttributeSet
import android.view.DragEvent
import android.view.Gravity
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import android.widget.FrameLayout
import androidx.core.os.HandlerCompat
import com.oapm.perftest.PerfTest
import com.oplus.screenshot.ColorResources
import com.oplus.screenshot.CouiDimenResourceIds
import com.oplus.screenshot.ScreenshotStringIds
import com.oplus.screenshot.ScreenshotViewIds
import com.oplus.screenshot.common.anim.AnimDynamicUtils
import com.oplus.screenshot.common.graphics.DisplayUtils
import app.settings.DeviceCategory
import com.oplus.screenshot.provider.DragContentProvider
import com.oplus.screenshot.ui.anim.AnimationController
import com.oplus.screenshot.ui.toast.QuickToast
import com.oplus.screenshot.ui.widget.BaseInsetViewLayout
import com.oplus.screenshot.ui.widget.anim.FloatAnimManager
import com.oplus.screenshot.ui.widget.anim.FloatFastDismissAnim
import com.oplus.screenshot.ui.widget.anim.FloatLayerAnimManager
import com.oplus.screenshot.ui.widget.anim.FloatWindowLayerAnim
import com.oplus.screenshot.ui.widget.anim.SplitFloatAnim
import com.oplus.screenshot.ui.widget.floating.shadow.FloatDragShadowBuilder
import com.oplus.screenshot.version.AndroidVersion
import com.oplus.screenshot.version.VersionCheck
import analytics2.DragShareEvent
import analytics2.FloatWindowActionEvent
import compat.api.TouchRegionListener
import app.device.utils.BigScreenFeatureUtils
import app.device.utils.DeviceUtils
import app.device.utils.NavigationBarUtils
import display.getRotation
import app.screenshot.drag.DragUtils
import app.result.doNothing
import app.geometry.ClipDisplayRectUtil
import app.geometry.toRect
import ui.inset.applyInsetAlternate
import log.TimeSpendLogger
import log.logD
import log.logE
import log.logI
import log.logVerbose
import log.logW
import request.ScreenshotRequest
import app.registry.Registry
import app.buildinfo.CaptureTiming
import app.screenshot.util.CollectionStartUtils
import app.screenshot.util.LogtrialUtils
import app.screenshot.util.WindowInsetsUtil
import app.screenshot.util.LockScreenUtil
import java.util.ArrayList
import kotlin.math.abs

/**
 * A FrameLayout overlay that is also its own drag listener. Tapping the layer's own area outside
 * the widget counts as an exit click, because the constructor routes every click on the layer to
 * onClickWidget.
 */
class FloatWindowLayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : BaseInsetViewLayout(context, attrs, defStyleAttr, defStyleRes),
    View.OnDragListener {
    /**
     * Copied from the request in setRequest. While true, the shareForbidden setter does not arm
     * drag sharing.
     */
    private var isSecondaryDisplay = false
    /**
     * Chosen per request in setRequest. It selects gallery versus editor on preview click, the
     * enter animator type, and whether a crop rect is passed to the preview.
     */
    private var isCompleteUI = false
    /**
     * Reused scratch rect that holds the current system insets. updateFreeRotateLayoutParams
     * clears and refills it before adding it to the margins.
     */
    private val insets = Rect()
    /**
     * Resolved on first access, so it must not be read before the layout has been inflated into
     * this view.
     */
    val windowWidget: FloatWindowWidget by lazy {
        findViewById<FloatWindowWidget>(ScreenshotViewIds.float_window_widget)
    }

    private var screenshotRequest: ScreenshotRequest? = null
    /**
     * Optional helper obtained from the registry factory. It stays null when no factory is
     * registered, and every use goes through a safe call.
     */
    private val touchInsetAdapter: TouchRegionListener? =
        Registry.getFactory(TouchRegionListener::class.java)?.create()
    /**
     * False when the request carries a workflow result. clickLongshot then skips the jump
     * animation and calls onStartLongshot directly.
     */
    var longshotEnabled = true

    /**
     * Full bounds of this layer, kept up to date by onSizeChanged. When no drag is running, it is
     * the region that updateTouchRegion makes touchable.
     */
    val sizeRect = Rect()


    /**
     * Built lazily over the preview and the switch view. Calling reset() on it before each border
     * switch lets one instance be reused.
     */
    internal val splitAnim: SplitFloatAnim by lazy {
        SplitFloatAnim(windowWidget.preview, windowWidget.switchView)
    }

    private var enterAnimator: AnimationController? = null
    /**
     * This counter and the two below it are reset on attach, so only the first layout, measure and
     * draw after each attach are timed.
     */
    private var drawCount: Int = 0
    private var layoutCount: Int = 0
    private var measureCount: Int = 0
    /**
     * The fast-dismiss animator that is currently running, if any. Each click path cancels it
     * before making a new one, and the end callback sets it back to null.
     */
    internal var dismissAnim: ValueAnimator? = null

    /**
     * Takes one of two values. It is IDLE until the drag first leaves the widget, which dismisses
     * the widget and sets OUTSIDE_DISMISS. The next location event rolls the widget back and
     * returns the state to IDLE.
     */
    var dragState = DRAG_STATE_IDLE
    /**
     * Non-null only between a successful startDrag and ACTION_DRAG_ENDED. isInDrag and onDrag both
     * rely on this.
     */
    var dragBuilder: View.DragShadowBuilder? = null
    /**
     * Wall-clock time of the latest ACTION_DRAG_EXITED.
     */
    private var exitedTime = 0L
    /**
     * Position of the drag start event. tryDragAnim measures finger travel from this point.
     */
    private val dragPoint = PointF()
    /**
     * Also pushes the flag to the widget. Clearing it arms drag sharing, unless the widget is
     * minimized or on a secondary display.
     */
    var shareForbidden = false
        set(value) {
            field = value
            windowWidget.setDeviceShareForbidden(value)
            if (!value && !minimized && !isSecondaryDisplay) {
                initDrag()
            }
        }

    var deviceProvisioned: Boolean = false
        set(value) {
            field = value
            windowWidget.deviceProvisioned = value
        }

    /**
     * Mirrored to the widget. While true, clickShare ignores taps and toEditorFromPreview
     * dismisses the layer.
     */
    var minimized = false
        set(value) {
            field = value
            windowWidget.minimized = value
        }

    var captureWindowActions: FloatWindowListener? = null
        private set
    /**
     * Setting this also sets isClickable to the opposite value. So while it is true the layer
     * stops taking clicks, and onInterceptTouchEvent takes every touch away from the children.
     */
    var interruptClick = false
        set(value) {
            field = value
            isClickable = !value
        }

    /**
     * Set once by initDrag and never cleared here, so drag sharing is armed at most once per
     * instance.
     */
    var dragInit = false
    var collectionEnabled = false

    var logtrialEnabled = false

    /**
     * The preview's start rectangle, read fresh on every access.
     */
    val floatRect: RectF
        get() {
            return windowWidget.preview.getStartRect()
        }

    val isInDrag: Boolean
        get() = dragBuilder != null

    /**
     * True after the drag leaves the widget and false again after a drop. actionDragEnded uses it
     * to tell an inside end from an outside end.
     */
    var dragOutSide = false

    /**
     * Distance in pixels, from a dimension resource, that the finger must move from dragPoint on
     * either axis before the shadow realigns to the finger.
     */
    val dragAnimStartLimit: Float =
        context.resources.getDimension(CouiDimenResourceIds.drag_float_move_anim_start_limit)

    /**
     * Main-thread handler for the fool-proof dismiss. Messages are posted with the DRAG_FOOL_PROOF
     * token so they can be removed as a group.
     */
    private val foolHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Changing this at once reapplies the widget's bottom margin for the current configuration.
     */
    var shouldShowSnackBar: Boolean = false
        set(value) {
            field = value
            val mConfiguration = resources.configuration
            updateBottomMargin(mConfiguration)
        }

    /**
     * Black background for the whole layer. Its alpha is 0 on attach and detach, and the longshot
     * jump animation drives it.
     */
    private val animBgDrawable = ColorDrawable(Color.BLACK)

    init {
        setOnClickListener { v -> onClickWidget(v) }
        background = animBgDrawable
        // Setting the callback lets the drawable invalidate this view when its alpha changes
        // during animations.
        animBgDrawable.callback = this
    }

    /**
     * Returns true only on the first call that passes every gate. The gates are: not already
     * armed, API level 33 or higher, split-screen feature on, and not on the lock screen. Once
     * armed, the widget's drag-share trigger calls startDrag with the touch point, and this view
     * receives drag events.
     */
    fun initDrag(): Boolean {
        if (dragInit) {
            logI(TAG, "initDrag: is already")
            return false
        }

        if (AndroidVersion.isEarlierThan(33)) {
            return false
        }


        // checkDragDisable returns true when the split-screen big-screen feature is off. In that
        // case drag sharing is never armed.
        if (checkDragDisable(context)) {
            logI(TAG, "initDrag:no feature in drag share")
            return false
        }

        // checkKeyGuard reads the request component, so calling this before setRequest checks with
        // a null component.
        if (checkKeyGuard()) {
            logI(TAG, "initDrag:KeyGuard not drag")
            return false
        }


        windowWidget.setDragShare { point: Point ->
            this@FloatWindowLayer.startDrag(windowWidget.preview, point)
        }
        setOnDragListener(this)
        dragInit = true
        logI(TAG, "initDrag")
        return true

    }

    /**
     * The result is the inverse of the split-screen feature flag. For example, feature enabled
     * gives false, so drag is allowed.
     */
    fun checkDragDisable(context: Context): Boolean {
        return !BigScreenFeatureUtils.isSplitScreenEnabled(context)
    }

    /**
     * Adds one icon per border of the request to the switch view. Tapping the icon of the border
     * already selected does nothing.
     */
    private fun addIcon(screenshotRequest: ScreenshotRequest) {
        windowWidget.switchView.addIcons(
            screenshotRequest.borders
        ) { info: ScreenshotRequest.BorderInfo, rect: RectF ->
            if (screenshotRequest.borderInfo == info) {
                return@addIcons
            }

            // Reports the click, restarts the listener's timer, and then plays the border and
            // switch animation. interruptClick stays true while that animation runs, so other taps
            // are ignored.
            reportSplitWindowClick(info.type)
            captureWindowActions?.resetTimer()

            splitAnim.reset().addBorderAnim(info).addSwitchAnim(rect).start(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    interruptClick = true
                }

                override fun onAnimationEnd(animation: Animator) {
                    interruptClick = false
                }
            })
            // The selection is recorded right away, before the animation finishes.
            screenshotRequest.borderInfo = info
        }
    }

    /**
     * Maps border types 0 to 3 to event names. Any other type returns early, and nothing is
     * tracked.
     */
    private fun reportSplitWindowClick(type: Int) {
        val status: String = when (type) {
            0 -> "clickFull"
            1 -> "clickFloat"
            2 -> "clickFloatBg"
            3 -> "clickSplit"
            else -> return
        }

        FloatWindowActionEvent.track(context, status)
    }

    /**
     * Runs after the enter animation ends. It boosts the frame rate, tells the listener the widget
     * is idle, and stops the frame-perf scene. If the panel is not showing, it also starts the
     * commodity search with the widget's side.
     */
    private fun onEnterAnimEnd() {
        AnimDynamicUtils.boostFrameRate(this)
        screenshotRequest?.let {
            captureWindowActions?.onTouchIdle(it)
        }
        getViewRect()
        PerfTest.stopFrameScene()
        if (!windowWidget.panelShow) {
            CollectionStartUtils.startSearchCommodity(
                screenshotRequest,
                windowWidget.isWidgetInScreenLeft()
            )
        }
    }

    private fun initEnterAnimator(atOnce: Boolean) {
        // Complete-UI requests use FloatWindowLayerAnim. All other requests use
        // FloatLayerAnimManager, which also receives the widget and the atOnce flag.
        enterAnimator = if (isCompleteUI) {
            FloatWindowLayerAnim(this)
        } else {
            FloatLayerAnimManager(
                this,
                windowWidget,
                atOnce
            )
        }
        enterAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                AnimDynamicUtils.restoreFrameRate(this@FloatWindowLayer)
                PerfTest.startFrameScene("frameFloatEnter")
                captureWindowActions?.onTouchWindow()
                captureWindowActions?.onRequestHypnus()

                // The begin here and the end in onAnimationEnd must share TAG_TRACE and
                // TRACE_COOKIE so the async trace section pairs up.
                Trace.beginAsyncSection(TAG_TRACE, TRACE_COOKIE)
            }

            override fun onAnimationEnd(animation: Animator) {
                onEnterAnimEnd()
                windowWidget.recheckCollectionStatus(collectionEnabled)
                Trace.endAsyncSection(TAG_TRACE, TRACE_COOKIE)
            }
        })
    }

    /**
     * Returns the companion constant SIMPLY_ANIM.
     */
    private fun isSimplyAnim(): Boolean {
        return SIMPLY_ANIM
    }

    /**
     * Fills a new rect from the widget's view-show rect. The result is thrown away in
     * onEnterAnimEnd, so there only the call's effect on the widget counts.
     */
    private fun getViewRect(): Rect {
        val result = Rect()
        windowWidget.getViewShowRect(result)
        return result
    }

    /**
     * Wires every widget action back into onClickWidget, so each click follows one dispatch path.
     * Call it before startEnter; otherwise the listener calls are skipped and an error is logged.
     */
    fun setAction(action: FloatWindowListener) {
        captureWindowActions = action
        logD(TAG) { "setCaptureWindowActions: $captureWindowActions" }
        windowWidget.setOnClickPreviewAction{ view -> this.onClickWidget(view) }
        windowWidget.setOnTriggerLongshotAction{ view -> this.onClickWidget(view) }
        windowWidget.setOnTriggerShareAction{ view -> this.onClickWidget(view) }
        windowWidget.setOnClickCollectionAction{ view -> this.onClickWidget(view) }
        windowWidget.setOnClickLogtrialAction{ view -> this.onClickWidget(view) }
        // Marks the request as saving before the listener's dismiss, so the save state is set when
        // the listener reacts.
        windowWidget.exitAction = Runnable {
            screenshotRequest?.isSaving = true
            captureWindowActions?.onExecuteDismiss()
        }
        windowWidget.hideAction = Runnable {
            windowWidget.visibility = View.INVISIBLE
        }
    }


    fun reportPanelShow() {
        windowWidget.reportPanelShow()
    }

    override fun applyInsets(rect: Rect?) {
        doNothing()
    }

    /**
     * Dispatches by view id, after a few gates. Clicks are ignored while interruptClick is true. A
     * device that is not provisioned just dismisses. A missing request or missing listener makes
     * the click do nothing.
     */
    fun onClickWidget(view: View?) {
        if (interruptClick) {

            return
        }
        if (view == null) {
            return
        }
        // Any accepted click first closes the commodity search, including clicks that later fall
        // to the else branch.
        CollectionStartUtils.dismissSearchCommodity(context)
        if (!deviceProvisioned) {
            startDismiss()
            return
        }
        val request = this.screenshotRequest ?: return
        val actions = captureWindowActions ?: return
        when (view.id) {
            ScreenshotViewIds.float_window_layer -> {
                startDismiss()
                FloatWindowActionEvent.track(context, "ClickExit")
                return
            }

            ScreenshotViewIds.float_preview -> {
                clickPreview(request)
                return
            }

            ScreenshotViewIds.long_shot_icon_container -> {
                clickLongshot(actions, view, request)
                return
            }

            ScreenshotViewIds.share_icon_container -> {
                clickShare(actions, view, request)
                return
            }

            ScreenshotViewIds.collection_icon_container -> {
                clickCollection(actions, view, request)
                return
            }

            ScreenshotViewIds.logtrial_icon_container -> {
                clickLogtrial(actions, view, request)
                return
            }

            else -> doNothing()
        }
    }

    /**
     * Sets interruptClick first so a second tap cannot start another transition. Complete-UI
     * requests open the gallery; all other requests open the editor.
     */
    fun clickPreview(request: ScreenshotRequest) {
        interruptClick = true

        if (isCompleteUI) {
            toGalleryFromPreview(request)
        } else {
            toEditorFromPreview(request)
        }

        FloatWindowActionEvent.track(context, "ClickEdit")
    }

    /**
     * The dismiss animation may run, but onStartEdit and dismissLayer are still called in every
     * case. The keyguard and simply-anim flags are passed on so the listener can adjust the
     * handoff.
     */
    fun toEditorFromPreview(request: ScreenshotRequest) {
        val keyGuard = checkKeyGuard()
        val simplyAnim = isSimplyAnim()
        val secondaryDisplay = request.isSecondaryDisplay
        logD(TAG) {
            "onClickWidget,FLOAT_PREVIEW_ID,startDismiss:$keyGuard;simply:$simplyAnim;minimized:$minimized;isSecondary:$secondaryDisplay"
        }
        //鎖屏、Simply 动画、最小化或者辅助屏幕，走退出逻辑
        if (keyGuard || simplyAnim || minimized || secondaryDisplay) {
            startDismiss()
        }
        captureWindowActions?.onStartEdit(request, keyGuard, simplyAnim)
        // Asks the listener to dismiss after the capture float timeout, not at once.
        captureWindowActions?.dismissLayer(request, CaptureTiming.CAPTURE_FLOAT_TIMEOUT.value)
    }

    /**
     * Cancels any earlier fast dismiss, then plays a new one. Its start callback opens the gallery
     * and locks clicks, and its end callback dismisses the layer with no delay.
     */
    fun toGalleryFromPreview(request: ScreenshotRequest) {
        dismissAnim?.cancel()

        dismissAnim = FloatFastDismissAnim().createFastDismissAnim(this, windowWidget, {
            captureWindowActions?.onStartGallery(request)
            onAnimStart()
        }, {
            captureWindowActions?.dismissLayer(request, 0)
            dismissAnim = null
        })

        dismissAnim?.start()
    }

    fun clickLongshot(actions: FloatWindowListener, view: View, request: ScreenshotRequest){
        // Highlight requests are refused before any animation or event, and the warning log says
        // longshot is off after a capture rotate.
        if(request.isHighlight){
            logW(
                TAG,
                "onClickWidget",
                "disable longshot after capture rotate"
            )
            return
        }
        if (longshotEnabled) {
            startLongshotAnim(actions, request)
        } else {
            actions.onStartLongshot(request)
        }
        // Only clicks on a clickable icon are tracked. The event name tells an accepted longshot
        // apart from a refused one.
        if (view.isClickable) {
            FloatWindowActionEvent.track(
                context,
                if (longshotEnabled) "ClickLongshot" else "ClickLongshotReject"
            )
        }
    }

    /**
     * Marks the request busy before the jump animation. The longshot starts when the animation
     * starts, and onEndJumpLongshot is reported when it ends.
     */
    private fun startLongshotAnim(actions: FloatWindowListener, request: ScreenshotRequest) {
        request.isCaptureBusy = true
        val anim = FloatAnimManager(animBgDrawable, windowWidget)
        anim.createJumpAnimator()
        anim.addAnimStart {
            actions.onStartLongshot(request)
            onAnimStart()
        }
        anim.addAnimEnd {
            actions.onEndJumpLongshot(request)
        }
        anim.start()
    }

    /**
     * Waits for the capture. It then opens the logtrial app with the saved gallery uri and the
     * source package. If no uri exists after saving, it only logs.
     */
    private fun startLogtrialApp(request: ScreenshotRequest) {
        request.awaitCapture {
            val uri = request.capture?.saveResult?.uri
            if (uri == null) {
                logW(TAG, "startLogtrialApp: no gallery uri available after save")
                return@awaitCapture
            }
            val packageName = request.component?.packageName
            LogtrialUtils.startLogtrialApp(context, uri, packageName)
        }
    }

    fun clickShare(actions: FloatWindowListener, view: View, request: ScreenshotRequest) {
        // A forbidden share shows a toast on the request's display and stops. A minimized widget
        // ignores the tap without a toast.
        if (shareForbidden) {
            QuickToast.show2(
                context,
                ScreenshotStringIds.tips_feature_disabled,
                request.isSecondaryDisplay
            )
            return
        }
        if (minimized) {
            logW(TAG, "minimized:$minimized")
            return
        }

        // Cancelling the running fast dismiss first keeps its end callback from racing the new
        // one, since both would clear dismissAnim and dismiss the layer.
        dismissAnim?.cancel()

        dismissAnim = FloatFastDismissAnim().createFastDismissAnim(this, windowWidget, {
            actions.onStartShare(request)
            onAnimStart()
        }, {
            actions.dismissLayer(request, 0)
            dismissAnim = null
        })

        dismissAnim?.start()
        if (view.isClickable) {
            FloatWindowActionEvent.track(context, "ClickShare")
        }
    }

    /**
     * Does nothing unless collection is enabled. Otherwise it follows the same fast-dismiss
     * pattern as share, starting collection when the animation starts.
     */
    fun clickCollection(actions: FloatWindowListener, view: View, request: ScreenshotRequest) {
        logD(TAG) { "clickCollection =" + collectionEnabled + " and " + deviceProvisioned }
        if (!collectionEnabled) {
            logW(TAG, "clickCollection: not collection enabled")
            return
        }

        dismissAnim?.cancel()
        dismissAnim = FloatFastDismissAnim().createFastDismissAnim(this, windowWidget, {
            actions.onStartCollection(request)
            onAnimStart()
        }, {
            actions.dismissLayer(request, 0)
            dismissAnim = null
        })

        dismissAnim?.start()
        if (view.isClickable) {
            FloatWindowActionEvent.track(context, "ClickCollection")
        }
    }

    /**
     * Same pattern as clickCollection, gated by logtrialEnabled, but it sends no tracking event.
     */
    fun clickLogtrial(actions: FloatWindowListener, view: View, request: ScreenshotRequest) {
        logD(TAG) { "clickLogtrial =" + logtrialEnabled + " and " + deviceProvisioned }
        if (!logtrialEnabled) {
            logW(TAG, "clickLogtrial: not logtrial enabled")
            return
        }

        dismissAnim?.cancel()
        dismissAnim = FloatFastDismissAnim().createFastDismissAnim(this, windowWidget, {
            startLogtrialApp(request)
            onAnimStart()
        }, {
            actions.dismissLayer(request, 0)
            dismissAnim = null
        })

        dismissAnim?.start()
    }

    /**
     * Keeps the local flag in step with the widget icon, because clickCollection and
     * recheckCollectionStatus read the local flag.
     */
    fun setCollectionIconEnabled(enabled: Boolean) {
        collectionEnabled = enabled
        windowWidget.setCollectionIconEnabled(enabled)
    }

    fun setLogtrialIconEnabled(enabled: Boolean) {
        logtrialEnabled = enabled
        windowWidget.setLogtrialIconEnabled(enabled)
    }

    /**
     * Called from every animation start callback. It asks for a performance boost and locks clicks
     * for the rest of the transition.
     */
    fun onAnimStart() {
        captureWindowActions?.onRequestHypnus()
        interruptClick = true
    }

    /**
     * Builds the animator at once but starts it on the next message-queue pass, after the view has
     * had a chance to lay out.
     */
    fun startEnter(atOnce: Boolean) {
        logI(TAG, "startEnter")
        initEnterAnimator(atOnce)
        post {
            enterAnimator?.start()
        }
        if (captureWindowActions == null) {
            logE(TAG, "startEnter ERROR: no CaptureWindowActions")
        }
    }

    /**
     * Unlike the other paths, this always runs the widget exit, even without a listener. The
     * argument is passed on to the widget's exit. It always returns true.
     */
    @JvmOverloads
    fun startDismiss(timeout: Boolean = true): Boolean {
        val actions = captureWindowActions
        if (actions != null) {
            actions.onRequestHypnus()
            actions.onStartDismiss()
        }
        interruptClick = true
        windowWidget.startExit(timeout)

        if (captureWindowActions == null) {
            logE(TAG, "startDismiss ERROR: no CaptureWindowActions")
        }
        return true
    }

    /**
     * Rebuilds the widget's layout params from resources after a configuration change. Steps: base
     * side and bottom margins, then the cutout side margin, then the snack-bar bottom margin, then
     * the insets. It then disables longshot, hides the switch view, and lays out again after
     * RE_CALCULATE_DELAY.
     */
    fun updateFreeRotateLayoutParams() {
        val rotation = context.getRotation()
        val navigationBarHeight = NavigationBarUtils.getNavigationBarHeight(context)
        // Clearing first means applyInsetAlternate starts from an empty rect, so older insets are
        // not added twice.
        insets.setEmpty()
        insets.set(context.applyInsetAlternate(insets, navigationBarHeight, rotation))
        logD(TAG, "updateFreeRotateLayoutParams", "new insets=$insets")
        val layoutParams = windowWidget.layoutParams
        // Works on a copy of the current params and assigns it back at the end, so the widget sees
        // one params change.
        var updatedLayoutParams = FrameLayout.LayoutParams(layoutParams as FrameLayout.LayoutParams)
        val resources = context.resources
        val marginSidePx = resources.getDimensionPixelSize(CouiDimenResourceIds.float_v2_window_widget_margin_side)
        val bottomMarginPx = resources.getDimensionPixelSize(CouiDimenResourceIds.float_v2_window_widget_margin_bottom)
        updatedLayoutParams.marginStart = marginSidePx
        updatedLayoutParams.bottomMargin = bottomMarginPx
        updatedLayoutParams.marginEnd = marginSidePx
        updateWindowHeteromorphismMargin(windowWidget, updatedLayoutParams)

        // The margins set above are overwritten here, because updateBottomMargin replaces
        // bottomMargin outright with a resource-based value.
        updateBottomMargin(updatedLayoutParams, this.resources.configuration)

        updatedLayoutParams = applyInsets(windowWidget, insets, rotation, updatedLayoutParams)
        windowWidget.layoutParams = updatedLayoutParams
        windowWidget.setLongshotIconEnabled(false)
        windowWidget.recheckCollectionStatus(collectionEnabled)
        windowWidget.updateScreenRect(DisplayUtils.getRealBounds(context))
        // The delayed relayout and show-rect pass lets the new params and screen rect take effect
        // after the rotation settles.
        postDelayed({
            windowWidget.requestLayout()
            windowWidget.getViewShowRect(Rect())
        }, RE_CALCULATE_DELAY)
        windowWidget.switchView.visibility = View.GONE
    }

    /**
     * Adds the side inset on the widget's screen side to both horizontal margins, and the clip
     * rect bottom to the bottom margin. Example: widget on the left, rect.left = 120, clip bottom
     * = 40. marginStart 24 becomes 144, and bottomMargin 60 becomes 100.
     */
    private fun applyInsets(
        floatLayout: FloatWindowWidget,
        rect: Rect,
        rotation: Int,
        updatedLayoutParams: FrameLayout.LayoutParams
    ): FrameLayout.LayoutParams {
        val clipDisplayRect = ClipDisplayRectUtil.getClipDisplayRectWithoutBottom(context, rotation)
        val offset = if (floatLayout.isWidgetInScreenLeft()) rect.left else rect.right

        updatedLayoutParams.marginStart = updatedLayoutParams.marginStart + offset
        updatedLayoutParams.marginEnd = updatedLayoutParams.marginEnd + offset
        updatedLayoutParams.setMargins(
            updatedLayoutParams.leftMargin,
            updatedLayoutParams.topMargin,
            updatedLayoutParams.rightMargin,
            updatedLayoutParams.bottomMargin + clipDisplayRect.bottom
        )
        return updatedLayoutParams
    }

    /**
     * Anchors the widget to the bottom corner on its aligned side. It then applies the cutout side
     * margin for the current rotation.
     */
    private fun updateWindowWidgetLayoutParams() {
        val isAlignLeftSide = windowWidget.isAlignLeftSide
        var layoutParams = windowWidget.layoutParams as FrameLayout.LayoutParams
        var updatedLayoutParams = FrameLayout.LayoutParams(layoutParams)

        if (!isAlignLeftSide) {
            updatedLayoutParams.gravity = Gravity.BOTTOM or Gravity.END
        } else {
            updatedLayoutParams.gravity = Gravity.BOTTOM or Gravity.START
        }
        updateWindowHeteromorphismMargin(windowWidget, updatedLayoutParams)
        windowWidget.layoutParams = updatedLayoutParams
    }

    /**
     * Does nothing when the widget's params are not FrameLayout params. Otherwise it updates them
     * in place and assigns them back so a layout is requested.
     */
    private fun updateBottomMargin(configuration: Configuration) {
        val params = windowWidget.layoutParams as? FrameLayout.LayoutParams ?: return
        updateBottomMargin(params, configuration)
        windowWidget.layoutParams = params
    }

    /**
     * With the snack bar on a portrait phone, the margin is the snack-bar margin plus the bottom
     * system inset. For example, 200 plus 48 gives 248. In all other cases the plain bottom margin
     * resource is used.
     */
    private fun updateBottomMargin(params: FrameLayout.LayoutParams, configuration: Configuration) {
        params.bottomMargin = if (shouldShowSnackBar) {
            if (DeviceUtils.isPortraitPhone(configuration, context)) {
                val insetsRect = WindowInsetsUtil.getSystemInsets(context, false)
                resources.getDimensionPixelSize(CouiDimenResourceIds.float_v2_window_widget_margin_bottom_with_snack_bar) +
                    insetsRect.bottom.toInt()
            } else {
                resources.getDimensionPixelSize(CouiDimenResourceIds.float_v2_window_widget_margin_bottom)
            }
        } else {
            resources.getDimensionPixelSize(CouiDimenResourceIds.float_v2_window_widget_margin_bottom)
        }
    }

    /**
     * Refuses to drag when any of these holds: no request, share forbidden, clicks locked, device
     * not provisioned, or the request has a user. On success it dismisses the widget without
     * timeout and starts a fool-proof timer. Returns whether a shadow builder was created.
     */
    fun startDrag(dragView: View, touchPoint: Point): Boolean {
        val request = screenshotRequest
        if (request == null) {
            logE(TAG, TAG_DRAG, "startDrag ERROR:no request")
            return false
        }
        if (shareForbidden) {
            logI(TAG, "startDrag reject:shareForbidden")
            return false
        }
        if (interruptClick) {
            logD(TAG, TAG_DRAG, "startDrag reject:interruptClick")
            return false
        }
        if (!deviceProvisioned) {
            logD(TAG, TAG_DRAG, "startDrag reject:not deviceProvisioned")
            return false
        }
        if (request.hasUser()) {
            logD(TAG, TAG_DRAG, "startDrag: reject:saveManageProfile")
            return false
        }

        request.refreshSave()
        // The clip data wraps the request's capture-and-store callbacks through
        // DragContentProvider.
        val clipData = DragContentProvider.map(request.captureAndStoreCallbacks())

        // Border type 0 drags the whole preview. Any other border passes the preview's border
        // rect, so the shadow covers only the selected region.
        dragBuilder = if (request.borderInfo?.type == 0) {
            DragUtils.startDrag(windowWidget.preview, clipData, touchPoint)
        } else {
            DragUtils.startDrag(
                windowWidget.preview,
                clipData,
                touchPoint,
                rect = windowWidget.preview.borderRect.toRect()
            )
        }
        if (dragBuilder != null) {
            request.startShowing()
            startDismiss(false)

            // Fool-proof dismiss, removed once the drag actually starts
            HandlerCompat.postDelayed(foolHandler, {
                logW(TAG, TAG_DRAG, "startDrag: drag dismiss with fool proof")
                this.startDismiss(true)
            }, DRAG_FOOL_PROOF, DRAG_FOOL_PROOF_DURATION)

            logD(TAG, TAG_DRAG) { "startDrag with $dragView" }
        } else {
            logE(
                TAG,
                TAG_DRAG,
                "startDrag: drag error"
            )
        }

        return dragBuilder != null
    }

    /**
     * Records the start point for tryDragAnim and resets dragOutSide. It also removes the pending
     * fool-proof dismiss, so a real drag cancels the fallback.
     */
    fun actionDragStart(event: DragEvent): Boolean {
        logW(TAG, TAG_DRAG, "actionDragStart")
        windowWidget.onDragStart()
        dragOutSide = false
        // Scrolling stays set to true until the drag ends or cancelDrag runs.
        screenshotRequest?.session?.scrolling = true
        dragPoint.set(event.x, event.y)
        foolHandler.removeCallbacksAndMessages(DRAG_FOOL_PROOF)
        captureWindowActions?.onDragStart()

        return true
    }



    /**
     * Clears the drag and click locks and then chooses one of three outcomes. A drag that ended
     * inside rolls back without dismiss. An outside drop that succeeded runs the full dismiss. An
     * outside drop that failed rolls back and asks the listener to dismiss.
     */
    fun actionDragEnded(event: DragEvent): Boolean {
        logD(TAG, TAG_DRAG, "actionDragEnded: ${event.result}")
        screenshotRequest?.session?.scrolling = false
        dragBuilder = null
        interruptClick = false
        if (!dragOutSide) { //拖拽发生在 float window 内部
            logD(TAG, TAG_DRAG, "drag listener with :onDragEnd inSide view")

            this.dragRollBack(false)
            reportDrag(
                DRAG_EVENT_ENDED_SUCCESS_FALSE,
                DRAG_EVENT_DRAG_OUTSIDE_WINDOW_FALSE
            )
            return true
        }
        val dragResult = event.result
        if (dragResult) {
            //拖拽发生在 float window 外部，拖拽成功时移除 float window
            captureWindowActions?.onExecuteDismiss()
        } else {
            //拖拽发生在 float window 外部，拖拽失败时移动 float window 到原位
            this.dragRollBack(true)
        }
        reportDrag(dragResult, DRAG_EVENT_DRAG_OUTSIDE_WINDOW_TRUE)
        return true
    }

    /**
     * The first location event after an exit rolls the widget back and resets the state to IDLE.
     * Each later exit can therefore dismiss and roll back again.
     */
    fun actionDragLocation(event: DragEvent): Boolean {
        //OnDragEvent会一直收到此回调，开启拖拽动画
        if (dragState == DRAG_STATE_OUTSIDE_DISMISS) {
            logW(TAG, TAG_DRAG, "outside and dismiss ,should rollback")

            rollback()
            dragState = DRAG_STATE_IDLE
        }

        tryDragAnim(event)
        return true
    }

    /**
     * Example: with a limit of 30px, moving from (100,100) to (100,135) passes the limit on y, and
     * the shadow's touch point realigns to the finger. This is checked again on every qualifying
     * event.
     */
    fun tryDragAnim(event: DragEvent) {
        if (abs(event.x - dragPoint.x) > dragAnimStartLimit ||
            abs(event.y - dragPoint.y) > dragAnimStartLimit
        ) { //移动超过阈值
            logD(TAG, TAG_DRAG, "tryDragAnim:start anim")
            (dragBuilder as? FloatDragShadowBuilder)?.moveTouchPointAlignFinger()
        }
    }

    /**
     * Only the first exit from the IDLE state starts the dismiss. Later exits only update
     * dragOutSide, the exit time and the shadow position.
     */
    fun actionDragExited(event: DragEvent): Boolean {
        dragOutSide = true
        exitedTime = System.currentTimeMillis()
        if (dragState == DRAG_STATE_IDLE) {
            //拖拽点首次退出挂件后
            logW(TAG, TAG_DRAG, "dragAction: out side view")
            startDismiss(false)
            dragState = DRAG_STATE_OUTSIDE_DISMISS
        }

        tryDragAnim(event)
        return true
    }

    /**
     * A drop on this view resets dragOutSide, so actionDragEnded treats it as an inside end and
     * rolls back. Returning false tells the system this view did not consume the drop.
     */
    fun actionDrop(): Boolean {
        logW(TAG, TAG_DRAG,"actionDrop")
        dragOutSide = false
        windowWidget.onDragEnd()
        return false
    }

    /**
     * The flag is passed on to the listener's onDragEnd, after the widget has been slid back
     * horizontally with no delay.
     */
    private fun dragRollBack(executeDismiss: Boolean) {
        windowWidget.onDragEnd()
        rollback()
        captureWindowActions?.onDragEnd(executeDismiss)
    }

    fun rollback(): Boolean {
        logI(TAG, "rollback")
        windowWidget.rollbackWindowHorizontal(DELAY_ROLL_BACK)
        return true
    }

    fun reportDrag(success: Boolean, outside: Boolean) {
        DragShareEvent.reportFlags(context, "capture", success, outside)
    }

    /**
     * Fades the widget out with its alpha animators and hides the preview when the fade starts. It
     * reports onEndJumpEdit when the fade ends. The start is posted to the message queue.
     */
    fun dismissAfterEditor() {
        val animator = ArrayList<Animator>()
        windowWidget.getAlphaAnimator(animator, false)
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(animator)
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                windowWidget.preview.visibility = View.GONE
            }

            override fun onAnimationEnd(animation: Animator) {
                logI(TAG, "onEndJumpEdit:dismissAfterEditor")
                captureWindowActions?.onEndJumpEdit()
            }
        })
        post { animatorSet.start() }
    }

    /**
     * Per-attach reset. The counters restart profiling, clicks are unlocked, and the layer is
     * fully opaque. The touch region is computed once, and the black background starts
     * transparent.
     */
    override fun onAttachedToWindow() {
        logVerbose(TAG, "onAttachedToWindow")
        measureCount = 0
        layoutCount = 0
        drawCount = 0
        super.onAttachedToWindow()
        interruptClick = false
        alpha = 1.0f
        // 初始化的时候重新计算一次TouchRegion
        touchInsetAdapter?.computeTouchableRegion(this) { region -> updateTouchRegion(region) }
        animBgDrawable.alpha = 0
    }

    /**
     * While a drag runs, the region grows by the photo rect on version 37 or later, and by the
     * whole widget rect on earlier versions. Otherwise the full layer bounds are added.
     */
    fun updateTouchRegion(region: Region) {
        if (isInDrag) {
            if (VersionCheck.isAtLeast(37)) {
                region.op(windowWidget.fillPhotoRect, Region.Op.UNION)
            } else {
                region.op(windowWidget.fillWidgetRect, Region.Op.UNION)
            }
        } else {
            region.op(sizeRect, Region.Op.UNION)
        }
    }

    /**
     * Only the first layout after attach is wrapped in a time-spend measurement. Later layouts
     * call the superclass directly.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        if (layoutCount == 0) {
            TimeSpendLogger.measureSpend(TAG_ON_LAYOUT) {
                super@FloatWindowLayer.onLayout(changed, left, top, right, bottom)
            }
            layoutCount++
        } else {
            super.onLayout(changed, left, top, right, bottom)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (measureCount == 0) {
            TimeSpendLogger.measureSpend(TAG_ON_MEASURE) {
                super@FloatWindowLayer.onMeasure(
                    widthMeasureSpec,
                    heightMeasureSpec
                )
            }
            measureCount++
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (drawCount == 0) {
            TimeSpendLogger.measureSpend(TAG_ON_DRAW) { super@FloatWindowLayer.onDraw(canvas) }
            drawCount++
        } else {
            super.onDraw(canvas)
        }
    }

    /**
     * While interruptClick is true, every touch is taken from the children so that animations
     * cannot be interrupted.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return if (interruptClick) {
            true
        } else {
            super.onInterceptTouchEvent(ev)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Kotlin index syntax for Rect.set(0, 0, w, h).
        sizeRect[0, 0, w] = h
    }

    /**
     * A null configuration is ignored. Any non-null change rebuilds the layout params as if after
     * a rotation.
     */
    override fun onConfigurationChanged(config: Configuration?) {
        super.onConfigurationChanged(config)
        config?.let {
            updateFreeRotateLayoutParams()
        }
    }

    /**
     * Gravity and cutout margin are set once the children exist, before any request is bound.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        updateWindowWidgetLayoutParams()
    }

    /**
     * Drag events that come when this layer has no active drag return false. Actions without a
     * handler return true.
     */
    override fun onDrag(v: View, event: DragEvent): Boolean {
        if (!isInDrag) {
            return false
        }
        return when (event.action) {
            DragEvent.ACTION_DROP -> {
                this.actionDrop()
            }

            DragEvent.ACTION_DRAG_STARTED -> {
                actionDragStart(event)
            }

            DragEvent.ACTION_DRAG_EXITED -> {
                actionDragExited(event)
            }

            DragEvent.ACTION_DRAG_ENDED -> {
                actionDragEnded(event)
            }

            DragEvent.ACTION_DRAG_LOCATION -> {
                actionDragLocation(event)
            }
            else -> true
        }
    }

    /**
     * Cancels running animators so no end callbacks fire after detach. It also resets the drag
     * state and background alpha for a later reattach.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        enterAnimator?.cancel()
        dismissAnim?.cancel()

        dragState = DRAG_STATE_IDLE
        animBgDrawable.alpha = 0
    }

    /**
     * Passes the interrupt to the enter animator only when a request has been set.
     */
    fun interruptEnter(view: View?) {
        screenshotRequest?.let {
            enterAnimator?.interruptAnim(view)
        }
    }

    @JvmOverloads
    fun setCapture(bitmap: Bitmap?, rect: Rect? = null, isCompleteUI: Boolean = false) {
        windowWidget.setCapture(bitmap, rect, isCompleteUI)
    }

    /**
     * Binds a request and sets up the widget from it. This covers display restrictions,
     * provisioning, longshot availability, the captured bitmap and clip, and the split-screen
     * border styling with icons. It finishes by scheduling the default border selection.
     */
    fun setRequest(request: ScreenshotRequest, isCompleteUI: Boolean) {
        this.isCompleteUI = isCompleteUI
        this.screenshotRequest = request
        val secondaryDisplay: Boolean = request.isSecondaryDisplay
        this.isSecondaryDisplay = secondaryDisplay
        if (secondaryDisplay) {
            windowWidget.setSecondaryDisplayForbidden()
        }
        val isDeviceProvisioned = request.isSupported
        deviceProvisioned = isDeviceProvisioned
        windowWidget.deviceProvisioned = deviceProvisioned
        val rule = request.workflowResult
        // Any workflow result turns longshot off for this request.
        longshotEnabled = rule == null
        // More than one border means a split-screen capture. Those requests, like complete-UI
        // ones, show the longshot icon but disabled.
        val isSplitEntrance = request.borders.size > 1
        if (!isSplitEntrance && !isCompleteUI) {
            windowWidget.setLongshotIconInvisible(true)
            windowWidget.setLongshotIconEnabled(longshotEnabled)
        } else {
            windowWidget.setLongshotIconInvisible(false)
            windowWidget.setLongshotIconEnabled(false)
        }

        // Float crop applies only to a phone layout with the captured display at rotation 0.
        // Together with the split entrance, it sets the last argument passed to setCapture.
        val isFloatCrop = DeviceUtils.isPhoneLayout(context) && request.display.rotation == Surface.ROTATION_0
        if (isCompleteUI) {
            this.setCapture(request.capturedBitmap, null, false)
        } else {
            this.setCapture(request.capturedBitmap, request.getEffectiveClipRect(), isSplitEntrance && isFloatCrop)
        }
        windowWidget.preview.drawOriginInCenter = isCompleteUI
        // Split captures outside complete UI get a colored border and a wider border width. When
        // cropped, they also get a taller, resized share button.
        if (isSplitEntrance && !isCompleteUI) {
            windowWidget.preview.setBorderColor(context.getColor(ColorResources.split_screen_border_color))
            windowWidget.preview.borderWidthDst = context.resources.getDimension(CouiDimenResourceIds.float_image_border_width_split_screen)
            if(isFloatCrop) {
                val height = resources.getDimensionPixelSize(CouiDimenResourceIds.float_button_height_split)
                windowWidget.shareIconContainer.setSplitHeight(height)
                windowWidget.shareIconContainer.setBtnSize()
            }
            addIcon(request)
        }
        setDefaultChecked(request)
    }

    /**
     * When the widget sits on the cutout side, both horizontal margins grow by the status bar
     * height. For example, 24 plus 80 gives 104.
     */
    private fun updateWindowHeteromorphismMargin(
        widget: FloatWindowWidget,
        layoutParams: FrameLayout.LayoutParams
    ) {
        if (!updateWindowMargin(widget)) {
            return
        }
        val marginWidth = NavigationBarUtils.getStatusBarHeight(context)
        layoutParams.marginStart = layoutParams.marginStart + marginWidth
        layoutParams.marginEnd = layoutParams.marginEnd + marginWidth
    }

    // Extra side margin applies only when the widget sits on the cutout side in landscape
    private fun updateWindowMargin(widget: FloatWindowWidget): Boolean {
        // ROTATION_90 counts the left side and ROTATION_270 the right side, and all other
        // rotations add nothing.
        if (!DeviceCategory.SCREEN_HETEROMORPHISM.isSupported(context)) {
            return false
        }
        val widgetInScreenLeft = widget.isWidgetInScreenLeft()
        return when (context.getRotation()) {
            Surface.ROTATION_90 -> widgetInScreenLeft
            Surface.ROTATION_270 -> !widgetInScreenLeft
            else -> false
        }
    }

    /**
     * Posted on the preview so it runs after layout. It sets the request's chosen border as the
     * default on the preview and the switch view. If no borders exist it does nothing, and if no
     * border is chosen it only logs.
     */
    private fun setDefaultChecked(screenshotRequest: ScreenshotRequest) {
        windowWidget.preview.post(Runnable {
            if (screenshotRequest.borders.isEmpty()) {
                return@Runnable
            }
            val info: ScreenshotRequest.BorderInfo? = screenshotRequest.borderInfo
            if (info == null) {
                logE(TAG, "setDefaultChecked: no default check")
                return@Runnable
            }
            windowWidget.preview.setDefaultBorder(info.clipRect)
            windowWidget.preview.updateBorder()
            windowWidget.switchView.updateSwitch(info)
        })
    }


    /**
     * Updates the flag read by clickLongshot and the widget icon together.
     */
    fun updateLongshotEnableState(enable: Boolean) {
        longshotEnabled = enable
        windowWidget.setLongshotIconEnabled(longshotEnabled)
    }

    /**
     * Clears scrolling in every case, but only asks the system to cancel when this layer has a
     * drag active.
     */
    fun cancelDrag() {
        screenshotRequest?.session?.scrolling = false
        if (isInDrag) {
            cancelDragAndDrop()
        }
    }

    /**
     * The lock-screen check uses the request's component, or null if no request has been set yet.
     */
    fun checkKeyGuard(): Boolean {
        val context = context
        return LockScreenUtil.isInLockScreen(context, screenshotRequest?.component)
    }

    companion object {
        private const val TAG = "FloatWindowLayer"
        private const val TAG_DRAG = "dragAction"

        /**
         * These are the only two values dragState takes.
         */
        private const val DRAG_STATE_IDLE = 0x800
        private const val DRAG_STATE_OUTSIDE_DISMISS = 0x400

        private const val DRAG_EVENT_ENDED_SUCCESS_FALSE = false

        private const val DRAG_EVENT_DRAG_OUTSIDE_WINDOW_TRUE = true
        private const val DRAG_EVENT_DRAG_OUTSIDE_WINDOW_FALSE = false

        private const val SIMPLY_ANIM = false
        private const val TAG_ON_LAYOUT = "onLayout"
        private const val TAG_ON_MEASURE = "onMeasure"
        private const val TAG_ON_DRAW = "onDraw"
        private const val TAG_TRACE = "CaptureEnter"
        /**
         * Passed to both beginAsyncSection and endAsyncSection so the two calls match as one
         * section.
         */
        private const val TRACE_COOKIE = 907231058
        /**
         * Message token for the fool-proof runnable. actionDragStart removes the runnable by this
         * token.
         */
        private const val DRAG_FOOL_PROOF = "fool proof"
        /**
         * Delay, in milliseconds, before the fool-proof dismiss runs when no drag start has
         * arrived.
         */
        private const val DRAG_FOOL_PROOF_DURATION = 1000L
        private const val DELAY_ROLL_BACK = 0L
        private const val RE_CALCULATE_DELAY = 200L
    }
}
