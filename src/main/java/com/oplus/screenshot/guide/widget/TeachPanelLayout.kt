/*
 * Panel for the gesture teaching screen. Every constructor inflates the guide layout into this
 * view and caches its title, summary, exit button, card and success icon. Callers then attach an
 * exit callback, fade the text with updateAlpha and switch content with updateItem for each
 * TeachStateStep.
 */
package com.oplus.screenshot.guide.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.oplus.screenshot.ColorResources as ResColor
import com.oplus.screenshot.ScreenshotViewIds as ResId
import app.guide.ResLayout
import app.guide.state.TeachStateStep
import log.LogHub
import screenshot.extend.applyDefaultFontScale

class TeachPanelLayout : RelativeLayout {
    private var layoutView: RelativeLayout? = null
    private var title: TextView? = null
    private var summary: TextView? = null
    private var exitBtn: View? = null
    private var cardView: View? = null
    private var successIcon: View? = null
    constructor(context: Context) : super(context){
        initResources()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        initResources()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        initResources()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initResources() {
        LogHub.i(TAG, "initResources")
        // With this view passed as root, the inflated layout is attached here and the root itself
        // is returned. The lookups below therefore search this view's own children.
        layoutView = View.inflate(context, ResLayout.guide_gestures_teach_widget, this) as? RelativeLayout
        exitBtn = layoutView?.findViewById(ResId.guide_exit)
        title = layoutView?.findViewById(ResId.guide_title)
        summary = layoutView?.findViewById(ResId.guide_summary)
        cardView = layoutView?.findViewById(ResId.guide_card)
        successIcon = layoutView?.findViewById(ResId.guide_success_icon)

        // The default font scale is applied once at construction to the two text views.
        title?.let {
            it.applyDefaultFontScale(context)
        }
        summary?.let {
            it.applyDefaultFontScale(context)
        }

    }

    fun setExitListener(l:()->Unit) {
        // Each call replaces the earlier click listener. It does nothing if the layout has no exit
        // view.
        exitBtn?.setOnClickListener { l() }
    }

    /**
     * The exit button and card are left out, so they stay fully opaque while the text and icon
     * fade.
     */
    fun updateAlpha(alpha:Float) {
        title?.setAlpha(alpha)
        summary?.setAlpha(alpha)
        successIcon?.setAlpha(alpha)
    }

    fun updateItem(item: TeachStateStep) {
        LogHub.debug(TAG) { "updateItem:${resources.getText(item.textId)}" }
        // A summaryId of -1 means the step has no summary, and the success icon takes its place.
        if (item.summaryId == -1) {
            summary?.visibility = GONE
            successIcon?.visibility = VISIBLE
        } else {
            summary?.setText(item.summaryId)
            summary?.visibility = VISIBLE
            // The summary always uses the fixed guide colour, while the title colour comes from
            // each step.
            summary?.setTextColor(context.getColor(ResColor.guide_gestures_teach_summary_text_color))
            successIcon?.visibility = GONE
        }
        title?.setTextColor(context.getColor(item.textColor))
        title?.setText(item.textId)
    }

    companion object {
        private const val TAG = "TeachPanelLayout"
    }
}
