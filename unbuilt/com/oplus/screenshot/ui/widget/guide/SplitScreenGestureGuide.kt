/*
 * Shows a bottom-sheet panel that guides the user through a split-screen gesture, with an
 * animation and two buttons. The init block builds a themed dialog, inflates and wires the layout,
 * and keeps the dialog in a field. show and dismissPanel act only when the dialog's showing state
 * differs from the one they want. A click on either button reports an action, runs its optional
 * callback and then dismisses the panel. The positive button also starts a teaching activity.
 */
package com.oplus.screenshot.ui.widget.guide

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import com.garberex.appcompat.button.COUIButton
import com.garberex.appcompat.panel.COUIBottomSheetDialog
import com.oplus.anim.EffectiveAnimationView
import com.oplus.screenshot.R
import com.oplus.screenshot.common.extend.isDarkMode
import com.oplus.screenshot.guide.activity.TeachBrowseIntent
import statistics.ReportUtil

@SuppressLint("InflateParams", "ClickableViewAccessibility")
class SplitScreenGestureGuide(val context: Context?) : View.OnClickListener {

    private var tvGuideTitle: TextView? = null
    private var tvGuideMessage: TextView? = null
    private var btnGuidePositive: COUIButton? = null
    private var btnGuideNegative: TextView? = null
    private var animView: EffectiveAnimationView? = null
    var dialog: COUIBottomSheetDialog? = null
    /**
     * Callers set these before a click. When one is unset, the click only reports and dismisses.
     */
    var positiveBlock: (() -> Unit)? = null
    var negativeBlock: (() -> Unit)? = null

    init {
        val wrapperContext = getWrapperContext(R.style.DefaultBottomSheetDialog)
        val guidePopup = COUIBottomSheetDialog(wrapperContext)

        val guideView = LayoutInflater.from(guidePopup.context)
            .inflate(R.layout.panel_split_screen_gesture_guide, null)
        initLayout(guideView)

        guidePopup.setContentView(guideView)
        // consume touches outside the panel
        guidePopup.setOutSideViewTouchListener { _, _ -> true }
        // The panel height is read once from a dimension resource when the guide is built.
        guidePopup.setHeight(
            guidePopup.context.resources
                .getDimensionPixelOffset(R.dimen.split_screen_gesture_guide_panel_height)
        )
        guidePopup.window?.setType(2310)
        guidePopup.behavior.R(false)
        // INVISIBLE hides the drag handle but keeps the space it takes up in the layout.
        guidePopup.dragableLinearLayout.dragView.visibility = View.INVISIBLE
        // Together with the outside-touch listener above, this means a touch outside the panel
        // does not cancel it.
        guidePopup.setCanceledOnTouchOutside(false)
        this.dialog = guidePopup
    }

    private fun initLayout(v: View) {
        tvGuideTitle = v.findViewById(R.id.tv_split_screen_guide_title)
        tvGuideMessage = v.findViewById(R.id.tv_split_screen_guide_message)
        btnGuidePositive = v.findViewById<View>(R.id.btn_split_screen_guide_positive) as? COUIButton
        btnGuideNegative = v.findViewById(R.id.btn_split_screen_guide_negative)
        animView = v.findViewById<View>(R.id.eav_split_screen_guide) as? EffectiveAnimationView
        // Dark and light modes load different animation files but read images from the same assets
        // folder.
        if (v.context.isDarkMode()) {
            animView?.setAnimation(R.raw.guide_anim_split_screen_swipe_dark)
            animView?.imageAssetsFolder = ASSETS_PATH
        } else {
            animView?.setAnimation(R.raw.guide_anim_split_screen_swipe)
            animView?.imageAssetsFolder = ASSETS_PATH
        }
        btnGuidePositive?.setOnClickListener(this)
        btnGuideNegative?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // A null view, or any id other than the two buttons, falls through and nothing happens.
        when (v?.id) {
            R.id.btn_split_screen_guide_positive -> {
                report("learn")
                // The callback runs before dismissal, so it still sees the dialog showing.
                positiveBlock?.invoke()
                dismissPanel()
                // start activity
                val teachIntent = TeachBrowseIntent()
                teachIntent.addNewTaskFlat()
                teachIntent.putExtra("startFrom", "startFromSplitGuide")
                teachIntent.putExtra("PanelGuidePages", intArrayOf(16))
                // With a null context the intent is built but never started, though the panel has
                // already been dismissed.
                context?.startActivity(teachIntent)
            }
            R.id.btn_split_screen_guide_negative -> {
                report("understood")
                negativeBlock?.invoke()
                dismissPanel()
            }
        }
    }

    fun show() {
        // Does nothing when the dialog is null or already showing, so repeated calls never show it
        // twice.
        this.dialog?.also {
            if (!it.isShowing) {
                it.show()
            }
        }
    }

    fun dismissPanel() {
        this.dialog?.also {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    internal fun report(action: String) {
        // Forwards the button's action label, "learn" or "understood", to the statistics reporter.
        ReportUtil.reportSplitScreenGuideAction(action = action)
    }

    fun getWrapperContext(themeRes: Int): Context {
        // The dialog gets a wrapper that carries the given theme. As a side effect, the theme of
        // the stored context itself is replaced as well.
        return ContextThemeWrapper(this.context, themeRes).also {
            context?.setTheme(R.style.Theme_Demo)
            com.garberex.appcompat.theme.a_2.h()
                .a(it)
        }
    }

    companion object {
        private const val ASSETS_PATH = "images/"
    }
}
