/*
 * Builds the button overlay shown while a long screenshot scrolls, and wires its cancel, complete
 * and resume-scroll buttons to the request and to an Action host. onGenerateRootView inflates the
 * layout and attaches most listeners. The complete button gets its listener only when notifyReady
 * runs, and only if it is enabled at that moment. Requests to start or stop auto scroll are
 * forwarded to the bridge callback. The canceling and saving flags make cancel and complete
 * mutually exclusive, because whichever sets its flag first blocks the other. The enable flag,
 * true between onCreate and onDestroy, gates notifyReady and hideResumeButton.
 */
package com.oplus.screenshot.longshot.fragment

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.os.Trace
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import app.log.Logger2
import request.ScreenshotRequest
import app.screenshot.util.StartSourceChecker
import app.longshot.uihook.LongshotUiHook
import analytics2.LongShotButtonTracker
import analytics2.ScrollManualEvent
import com.oplus.screenshot.CouiDimenResourceIds
import com.oplus.screenshot.DrawableResources
import com.oplus.screenshot.LayoutRes
import com.oplus.screenshot.ScreenshotViewIds
import com.oplus.screenshot.common.graphics.DisplayUtils
import com.oplus.screenshot.longshot.anim.LongMenuAnimManager
import com.oplus.screenshot.longshot.util.LongshotAnimManager
import log.LogHub
import longshot.scroll.ScrollTip
import display.DisplayHelper.getRotation

/**
 * 长截图模式下的按钮界面
 */
class ScrollButtonsFragment(
    val longshotRequest: ScreenshotRequest,
    val action: Action
) : ScrollBaseFragment(),
    ScrollPreviewCallback, ViewTreeObserver.OnPreDrawListener {
    
    companion object {
        private const val TAG = "ScrollButtonsFragment"
        /**
         * Minimum gap in milliseconds between two accepted clicks on the resume button; a second
         * click 300 ms after the first is dropped, one at 600 ms is handled.
         */
        const val DOUBLE_CLICK_TIME: Long = 500
    }
    
    /**
     * True only between onCreate and onDestroy; notifyReady and hideResumeButton return early
     * outside that window.
     */
    private var enable = false
    private var autoButton: View? = null
    private var completeButton: View? = null
    private var cancelButton: View? = null
    private var topShadeView: View? = null
    private var bottomShadeView: View? = null
    private var stateTextView: TextView? = null
    /**
     * Set by onCancel; once true, onComplete returns before saving.
     */
    private var canceling = false
    /**
     * Set by onComplete; once true, onCancel returns before cancelling.
     */
    private var saving = false
    /**
     * Time of the last accepted resume click; the initial -1 lets the first click pass.
     */
    private var lastClickTime: Long = -1
    private var longshotAnimManager: LongshotAnimManager? = null
    private var longMenuAnimManager: LongMenuAnimManager? = null
    /**
     * Holds the latest value from reportTouching, so the manual-scroll report in onDestroy depends
     * on the last call, not on any earlier touch.
     */
    private var hasTouched = false
    /**
     * Receives auto-scroll start and stop requests; while null, setAutoScroll does nothing.
     */
    var bridge: ScrollPreviewCallback? = null
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger2.debugLazy(LogHub.longshotLogger, TAG) { "onCreate" }
        enable = true
    }
    
    override fun onDestroy() {
        Logger2.debugLazy(LogHub.longshotLogger, TAG) { "onDestroy" }
        enable = false
        super.onDestroy()
        if (hasTouched) {
            ScrollManualEvent.report()
        }
        if (longshotAnimManager != null) {
            longshotAnimManager!!.cancelAnimations()
        }
        // Clears both flags so the cancel/complete exclusion does not carry past destruction.
        saving = false
        canceling = false
    }
    
    override fun onGenerateRootView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val scrollButtonLayout: View = inflater.inflate(
            LayoutRes.fragment_scroll_buttons_layout_os13, container, false
        )
        
        // Created per inflated layout; it drives the tip text switching and the fades of the
        // resume button.
        longshotAnimManager = LongshotAnimManager(scrollButtonLayout.context)
        
        
        topShadeView = scrollButtonLayout.findViewById(ScreenshotViewIds.scroll_top_background)
        // The touch listener returns true, so touches on the shade are consumed and do not reach
        // views behind it.
        if (topShadeView != null) {
            //点击消费
            topShadeView!!.setOnTouchListener { v: View?, event: MotionEvent? ->
                true
            }
        }
        
        
        bottomShadeView = scrollButtonLayout.findViewById(ScreenshotViewIds.scroll_bottom_background)
        if (bottomShadeView != null) {
            //点击消费
            bottomShadeView!!.setOnTouchListener { v: View?, event: MotionEvent? ->
                true
            }
        }
        // The complete button is only looked up here; its click listener is attached later by
        // notifyReady.
        stateTextView = scrollButtonLayout.findViewById<View>(ScreenshotViewIds.scroll_status_text_bottom) as TextView?
        completeButton = scrollButtonLayout.findViewById(ScreenshotViewIds.scroll_done)
        
        cancelButton = scrollButtonLayout.findViewById(ScreenshotViewIds.scroll_cancel)
        if (cancelButton != null) {
            cancelButton!!.setOnClickListener {
                // Closes the async trace section that onPreDraw opens, using the same name and
                // cookie.
                Trace.endAsyncSection("ScrollProcess", 947990210)
                setAutoScroll(false)
                onCancel()
                // Turns off further clicks so this listener runs the cancel path at most once.
                cancelButton!!.isClickable = false
            }
            cancelButton!!.setBackgroundResource(DrawableResources.scroll_bottom_button_bg_os13)
        }

        
        autoButton = scrollButtonLayout.findViewById(ScreenshotViewIds.resume_scroll_container)
        autoButton?.setOnClickListener { v: View ->
            //在DOUBLE_CLICK_TIME内的重复点击不处理
            if (System.currentTimeMillis() - lastClickTime < DOUBLE_CLICK_TIME) {
                return@setOnClickListener
            }
            lastClickTime = System.currentTimeMillis()
            // Cast to ViewGroup because resumeAutoScroll fades the whole resume container.
            resumeAutoScroll((v as ViewGroup?)!!)
        }
        longMenuAnimManager = LongMenuAnimManager()
        val isLongshot = StartSourceChecker.isLongshot(longshotRequest.startSource)
        // When the start source counts as a long shot, direct mode is set and the whole layout
        // joins the menu animation.
        if (isLongshot) {
            longMenuAnimManager!!.direct = true
            longMenuAnimManager!!.addView(scrollButtonLayout)
        }
        longMenuAnimManager!!.addView(topShadeView)
        longMenuAnimManager!!.addView(bottomShadeView)
        longMenuAnimManager!!.addView(completeButton)
        longMenuAnimManager!!.addView(cancelButton)
        // Uses requireContext, so the fragment must be attached while the view is generated.
        updateBottomHeight(requireContext())
        // Registers onPreDraw so the trace section opens once, just before the first draw.
        scrollButtonLayout.viewTreeObserver?.addOnPreDrawListener(this)
        return scrollButtonLayout
    }
    
    fun updateBottomHeight(context: Context) {
        // Fills a fresh Rect with cutout insets for the current rotation; only the bottom inset is
        // used.
        val rootInsets = DisplayUtils.applyCutoutInset(context, Rect(), getRotation(context))
        // Without a bottom inset the bar keeps its layout height.
        if (rootInsets.bottom <= 0) {
            return
        }
        val view = bottomShadeView ?: return
        val lp = view.layoutParams
        // The height is the dimension resource plus the bottom inset; for example, a 100 px bar
        // with a 40 px inset becomes 140 px.
        lp.height = view.resources
            .getDimensionPixelSize(CouiDimenResourceIds.auto_buttons_bottom_bar_height_os13) + rootInsets.bottom
        bottomShadeView!!.layoutParams = lp
    }
    
    override fun onPreDraw(): Boolean {
        val root = rootView
        // Posted, so the trace section opens after this draw pass; clicking cancel or complete
        // ends it.
        root?.post { Trace.beginAsyncSection("ScrollProcess", 947990210) }
        // Removes itself so only the first pre-draw opens the section.
        rootView?.viewTreeObserver?.removeOnPreDrawListener(this)
        return true
    }
    
    
    override fun onStart() {
        super.onStart()
        Logger2.debugLazy(LogHub.longshotLogger, TAG) { "onStart" }
        // Every start resets the tip text to the AUTO state.
        updateStateText(ScrollTip.AUTO)
    }
    
    private fun onCancel() {
        // Set before the saving check, so a later complete click is ignored even if this cancel
        // itself does nothing.
        canceling = true
        if (saving) {
            return
        }
        // Cancels only while the long shot is unfinished and the request is not marked skip-save;
        // otherwise it only logs.
        if (!longshotRequest.longshot.isFinished &&
            !longshotRequest.isSkipSave
        ) {
            Logger2.debug(LogHub.longshotLogger, TAG, "onCancel click.")
            startCancel()
            // The service is stopped after startCancel has marked the request canceled and saving.
            LongshotUiHook.stopLongshotService(false)
            context?.let {
                LongShotButtonTracker.reportButtonAction(it, "cancel")
            }
        } else {
            Logger2.debug(LogHub.longshotLogger, TAG, "onCancel: will not cancel")
        }
    }
    
    private fun onComplete() {
        // Set before the canceling check, so a later cancel click returns early even when this
        // complete is skipped.
        saving = true
        if (canceling) {
            return
        }
        Logger2.debug(LogHub.longshotLogger, TAG, "onComplete click.")
        startSave()
        // Reports with the request's service as context, whereas cancel uses the fragment context.
        LongShotButtonTracker.reportButtonAction(
            longshotRequest.service,
            "complete"
        )
    }
    
    override fun updateStateText(state: ScrollTip) {
        Logger2.debugLazy(LogHub.longshotLogger, TAG, "PreviewState") { "updateStateText: $state" }
        // Returns early if the view has not been generated or the text view is absent.
        val textView = stateTextView ?: return
        longshotAnimManager?.switchText(textView, state.getTipText(textView.context))
    }
    
    
    private fun resumeAutoScroll(resumeScrollContainer: ViewGroup) {
        Logger2.debug(LogHub.longshotLogger, TAG, "resume scroll button clicked.")
        // Auto scroll restarts from the fade-out callback rather than right away.
        longshotAnimManager?.showFadeOutAnim(resumeScrollContainer) {
            setAutoScroll(
                true
            )
        }
        LongShotButtonTracker.reportButtonAction(
            resumeScrollContainer.context,
            "resume"
        )
    }
    
    private fun showResumeScrollButton(show: Boolean) {
        // Only showing is handled; passing false leaves the button as it is.
        if (show) {
            autoButton?.let {
                longshotAnimManager?.showFadeInAnim(it)
            }
        }
    }
    
    private fun startCancel() {
        Logger2.debug(LogHub.longshotLogger, TAG, "startCancel")
        // Marks the long shot canceled and the request as saving before asking the host to dismiss
        // the editor.
        longshotRequest.longshot.isCanceled = true
        longshotRequest.isSaving = true
        action.longEditorDismiss(longshotRequest, true)
    }
    
    private fun startSave() {
        action.startSaveLongshot(longshotRequest, true)
    }
    
    fun notifyReady(enableButtonsAfterReady: Boolean) {
        if (!enable) {
            return
        }
        Logger2.debugLazy(LogHub.longshotLogger, TAG, "ButtonAction") {
            "enableButtonsAfterReady: $enableButtonsAfterReady"
        }
        // Posted, so the enabled state is read when the post runs on the view's thread, not at
        // call time.
        completeButton?.post {
            val button = completeButton ?: return@post
            // An enabled button gets the complete handler, and a disabled one loses any handler.
            if (button.isEnabled) {
                button.setOnClickListener {
                    Trace.endAsyncSection("ScrollProcess", 947990210)
                    setAutoScroll(false)
                    this.onComplete()
                    button.isClickable = false
                }
            } else {
                button.setOnClickListener(null)
            }
            // Clickability follows the enabled state; after one completion the click handler sets
            // it to false.
            button.isClickable = button.isEnabled
        }
    }
    
    override fun reportTouching(touching: Boolean) {
        // A touch start shows the resume button, and the flag also decides the manual-scroll
        // report in onDestroy.
        showResumeScrollButton(touching)
        hasTouched = touching
    }
    
    override fun setAutoScroll(start: Boolean) {
        bridge?.setAutoScroll(start)
    }
    
    override fun hideResumeButton(state: ScrollTip) {
        if (!enable) {
            return
        }
        Logger2.debug(LogHub.longshotLogger, TAG, "hideResumeButton")
        when (state) {
            // Only the three end states fade out the resume button, and only while it is visible;
            // other states leave it unchanged.
            ScrollTip.END_BOTTOM, ScrollTip.END_ERROR, ScrollTip.END_LIMIT -> {
                autoButton?.takeIf { it.getVisibility() == android.view.View.VISIBLE }
                    ?.also {
                        longshotAnimManager?.showFadeOutAnim(it)
                    }
            }

            else -> {}
        }
    }
    
    fun menuAnimStart(): Boolean {
        // Returns false before onGenerateRootView has created the manager.
        return if (longMenuAnimManager == null) {
            false
        } else longMenuAnimManager!!.startAnim()
    }
    
    /**
     * Host callbacks for the two final actions; this fragment calls both with collageEnter true.
     */
    interface Action {
        fun startSaveLongshot(request: ScreenshotRequest?, collageEnter: Boolean)
        fun longEditorDismiss(request: ScreenshotRequest?, collageEnter: Boolean)
    }
}
