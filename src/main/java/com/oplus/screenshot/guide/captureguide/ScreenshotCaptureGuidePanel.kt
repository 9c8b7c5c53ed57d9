/*
 * Shows a gesture guide as a bottom-sheet alert dialog containing a pager of guide animations, a
 * page indicator and two buttons, all built by createPanel from init before initParam runs. The
 * pager, adapter and CaptureGuideAutoPlayHandler are wired together so page changes drive the
 * indicator and the adapter's playback, and a user drag turns auto-play off. Showing registers a
 * receiver. Dismissal goes through onDismiss, which unregisters the page callback, closes the
 * dialog, runs the dismiss callback once and drops both callbacks. Screen-off, broadcasts and fold
 * or orientation changes dismiss the panel, while a night-mode change rebuilds and reshows it.
 */
package com.oplus.screenshot.guide.captureguide

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.viewpager2.widget.ViewPager2
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.garberex.appcompat.indicator.COUIPageIndicator
import com.garberex.appcompat.viewpager.COUIViewPager2
import com.oplus.screenshot.guide.activity.GestureGuideIntent
import com.oplus.screenshot.guide.base.BaseGuidePanel
import log.LogHub
import app.longshot.overlay.ConfirmPopup
import app.longshot.overlay.PanelCallback
import com.oplus.screenshot.ScreenshotViewIds as ResId
import app.guide.ResLayout
import app.guide.ResStyle
import app.guide.ScreenshotStrings
import app.guide3.UserGuideDataManager

@SuppressLint("InflateParams", "ClickableViewAccessibility", "WrongConstant")
class ScreenshotCaptureGuidePanel(context: Context, val guideState: Int) :
    BaseGuidePanel(
        BaseGuidePanel.getWrapperContext(
            context,
            2303,
            ResStyle.COUIAlertDialog_Bottom
        )
    ),
    ConfirmPopup {

    var bottomSheetDialog: AlertDialog? = null

    private var dialogBuilder: COUIAlertDialogBuilder? = null

    private var dismissCallback: PanelCallback? = null

    private var positiveCallback: PanelCallback? = null

    var viewPager: COUIViewPager2? = null
        private set

    internal var autoPlayHandler: CaptureGuideAutoPlayHandler? = null

    internal var adapter: CaptureGuidePanelPageAdapter? = null

    /**
     * Kept so closePanel can unregister this same callback from the pager.
     */
    var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    init {
        createPanel()
        initParam()
    }

    private fun setPagerCallback(
        viewPager: COUIViewPager2?,
        pageIndicator: COUIPageIndicator?
    ) {
        val callback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                pageIndicator?.onPageScrollStateChanged(state)
                LogHub.info(TAG, "onPageScrollStateChanged:$state")
                // State 1 is a drag. Fake drags are skipped, so only a real user drag turns
                // auto-play off.
                if (state == 1) {
                    if (viewPager?.isFakeDragging == true) {
                        return
                    }
                    LogHub.info(TAG, "user drag")
                    autoPlayHandler?.setAutoPlayEnabled(false)
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                pageIndicator?.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            // A selection moves the indicator and also lets the adapter stop the other pages and
            // play the new one.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                pageIndicator?.onPageSelected(position)
                adapter?.onPageSelected(position)
            }
        }
        pageChangeCallback = callback
        viewPager?.registerOnPageChangeCallback(callback)
    }

    fun createPanel() {
        val view = LayoutInflater.from(context).inflate(ResLayout.panel_screenshot_guide, null)
        val builder = COUIAlertDialogBuilder(context)
        builder.setView(view)
        // States 0 and 1 put the learn-gesture action on the positive button and the understood
        // action on the negative one; other states swap them, so both layouts offer the same two
        // actions.
        if (guideState == 0 || guideState == 1) {
            builder.U(
                ScreenshotStrings.guilde_tips_learn_gesture,
                { _, _ ->
                    startLearn()
                },
                true
            )
            builder.setNegativeButton(ScreenshotStrings.btn_understood) { _, _ ->
                LogHub.info(TAG, "createPanel: click negative")
                this@ScreenshotCaptureGuidePanel.dismiss()
            }
        } else {
            builder.U(
                ScreenshotStrings.btn_understood,
                { _, _ ->
                    LogHub.info(TAG, "createPanel: click positive")
                    this@ScreenshotCaptureGuidePanel.dismiss()
                },
                true
            )
            builder.setNegativeButton(ScreenshotStrings.guilde_tips_learn_gesture) { _, _ ->
                startLearn()
            }
        }
        builder.c0(2303)
        // The listener returns true for every key, so all keys are consumed; only back dismisses
        // the panel, passing true.
        builder.setOnKeyListener { _, _, event ->
            if (event.keyCode == KeyEvent.KEYCODE_BACK) {
                this@ScreenshotCaptureGuidePanel.dismiss(true)
            }
            true
        }
        // The adapter is filled before it is set on the pager, so the dot count read below already
        // matches the number of pages.
        adapter = CaptureGuidePanelPageAdapter(view.context).apply {
            setDataList(view.context, guideState)
        }
        val viewPager = view.findViewById<COUIViewPager2>(ResId.view_pager)
        viewPager.setAdapter(adapter)
        autoPlayHandler = CaptureGuideAutoPlayHandler(viewPager)
        // Auto-play starts enabled on each build, and the adapter receives the handler so the end
        // of an animation can advance the pager.
        autoPlayHandler?.setAutoPlayEnabled(true)
        adapter?.setAutoPlayCallback(autoPlayHandler)
        val pageIndicator = view.findViewById<COUIPageIndicator>(ResId.cpi_guide_panel)
        pageIndicator.setDotsCount(adapter?.itemCount ?: 0)
        // With one page the indicator is hidden, and an empty list gets zero dots and is hidden
        // too.
        pageIndicator.visibility =
            if (adapter?.hasMultiplePages() == true) View.VISIBLE else View.GONE
        setPagerCallback(viewPager, pageIndicator)
        this.viewPager = viewPager

        bottomSheetDialog = builder.create()
        // Outside touches do not close the sheet; it closes through the buttons, the back key or
        // the events handled below.
        bottomSheetDialog?.setCanceledOnTouchOutside(false)

        dialogBuilder = builder
    }

    override fun isShowing(): Boolean {
        return bottomSheetDialog?.isShowing ?: false
    }

    /**
     * The callbacks are cleared after use so a later dismiss cannot run them again.
     */
    override fun onDismiss(dismissState: Boolean) {
        LogHub.info(TAG, "dismiss: $dismissState")
        closePanel()
        dismissCallback?.invoke()
        dismissCallback = null
        positiveCallback = null
    }

    private fun closePanel() {
        pageChangeCallback?.let {
            viewPager?.unregisterOnPageChangeCallback(it)
        }
        // The dialog is dismissed, the receiver unregistered and the reference cleared only while
        // it is showing; this mirrors show, which registers the receiver only when the dialog is
        // not showing.
        bottomSheetDialog?.takeIf { it.isShowing }?.let {
            it.dismiss()
            unregisterReceiver()
            bottomSheetDialog = null
        }
    }

    override fun onFoldOrOrientationSwitch() {
        this@ScreenshotCaptureGuidePanel.dismiss()
    }

    /**
     * A mode change rebuilds the dialog and pager so fresh views are inflated, then shows the
     * panel again; createPanel overwrites the adapter, handler, pager and dialog fields.
     */
    override fun onNightModeSwitch() {
        closePanel()
        createPanel()
        show()
    }

    override fun onReceiveBroadCast(intent: Intent?) {
        this@ScreenshotCaptureGuidePanel.dismiss()
    }

    /**
     * Only a showing panel is handled: it is dismissed and the guide flag for its state is set,
     * with states 0 to 3 each marking their own flag and other states marking none.
     */
    override fun onScreenOff() {
        if (!isShowing()) {
            return
        }
        dismiss(true)
        val userGuideDataManager = UserGuideDataManager.getInstance(context)
        when (this.guideState) {
            0 -> {
                userGuideDataManager.setCaptureScreenGuideFlag(true)
            }

            1 -> {
                userGuideDataManager.setSplitScreenGestureGuideFlag(true)
            }

            2 -> {
                userGuideDataManager.setGestureCaptureScreenGuide(true)
            }

            3 -> {
                userGuideDataManager.setGestureAreaScreenGuide(true)
            }
        }
    }

    override fun setDismissCallBack(block: PanelCallback?) {
        dismissCallback = block
    }

    override fun setPositiveCallBack(block: PanelCallback?) {
        positiveCallback = block
    }

    /**
     * Calling show on a dialog that is already visible does nothing, so the receiver is registered
     * once per showing.
     */
    override fun show() {
        bottomSheetDialog?.takeUnless { it.isShowing }?.let {
            registerReceiver()
            it.show()
            dialogBuilder?.h0()
        }
    }

    fun startLearn() {
        LogHub.info(TAG, "startLearn:")
        // The positive callback runs before dismiss because onDismiss clears it.
        positiveCallback?.invoke()
        this@ScreenshotCaptureGuidePanel.dismiss()
        val intent = GestureGuideIntent()
        // NEW_TASK is needed because the activity is started from a context that may not be an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
        // Only states 0 and 1 record that the gesture was learned.
        if (guideState == 0 || guideState == 1) {
            UserGuideDataManager.getInstance(context).setGestureIsLearnNormal(true)
        }
    }

    companion object {
        const val TAG = "ScreenshotGuidePanel"
    }
}
