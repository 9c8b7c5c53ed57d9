// Stand-in for the doodle engine's toolkit host view: holds the paint view under the pens toolbar and slides the toolbar in.
package com.valberen.vfxsdk.doodleengine.toolkit

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout

class ToolkitView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), ViewTreeObserver.OnGlobalLayoutListener {

    private var toolkit: Toolkit? = null

    /** Where system gestures leave the toolbar alone. */
    var toolkitExclusionRect: Rect = Rect()
        set(value) {
            field = value
            systemGestureExclusionRects = listOf(value)
        }

    /** Whether the toolbar has been laid out. */
    var isLayoutMeasured = false
        private set

    /** Shows [toolkit] (the pens toolbar) at the bottom of this view. */
    fun initData(toolkit: Toolkit) {
        this.toolkit = toolkit
        reAddToolkit(toolkit)
    }

    /** Puts [toolkit] back at the bottom, e.g. after its theme changed. */
    fun reAddToolkit(toolkit: Toolkit) {
        (toolkit.parent as? ViewGroup)?.removeView(toolkit)
        addView(toolkit, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
    }

    override fun onGlobalLayout() {
        isLayoutMeasured = (toolkit?.measuredHeight ?: 0) > 0
    }

    /** The toolbar below the view, ready to slide in. */
    fun resetAnimStatus() {
        toolkit?.let { it.translationY = it.height.toFloat() }
    }

    fun playSlideInAnimation() {
        toolkit?.animate()?.translationY(0f)?.start()
    }
}
