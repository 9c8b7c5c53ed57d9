/*
 * Shows a looping long-press animation with a title over a region of a parent, placed from the
 * touch and clip rectangles of a ScreenshotEditor. showInGroup adds the view once and posts
 * startAnimAndLayout, which makes it visible, sets its margins and starts the loop; dismissInGroup
 * stops the animation and removes the view. Touches are never consumed, so the views beneath keep
 * receiving them.
 */
package com.oplus.screenshot.editor.widget

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.oplus.anim.EffectiveAnimationView
import app.editor.ScreenshotEditor
import com.oplus.screenshot.ScreenshotViewIds as IdRes
import com.oplus.screenshot.R.layout as LayoutRes
import com.oplus.screenshot.R.raw as RawRes
import log.LogHub

class PrivacyGuideLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
    var title: TextView? = null
    var animView: EffectiveAnimationView? = null

    init {
        val innerView = View.inflate(
            context, LayoutRes.editor_privacy_guide, this
        )
        orientation = VERTICAL
        title = innerView.findViewById(IdRes.privacy_guide_title)
        animView = innerView.findViewById(IdRes.privacy_guide_anim)
        // Stays invisible until startAnimAndLayout runs, so the view is not seen between being
        // added and being positioned.
        visibility = INVISIBLE
        gravity = Gravity.CENTER
    }

    public fun dismissInGroup(parent: ViewGroup) {
        // The animation is cancelled and its listeners dropped before removal, so nothing keeps
        // playing or calling back after the view is gone.
        animView?.cancelAnimation()
        animView?.removeAllAnimatorListeners()
        parent.removeView(this)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return false
    }

    public fun showInGroup(parent: ViewGroup, editorInfo: ScreenshotEditor) {
        // Adding a view that already has a parent would throw, so an already attached view is only
        // logged.
        if (parent.indexOfChild(this) >= 0) {
            LogHub.w(TAG, "showInGroup: Cannot add repeatedly")
            return
        }
        LogHub.i(TAG, "showInGroup: ")
        parent.addView(this)
        animView?.post {
            startAnimAndLayout(editorInfo)
        }
    }

    fun startAnimAndLayout(editorInfo: ScreenshotEditor) {
        visibility = VISIBLE
        (layoutParams as RelativeLayout.LayoutParams).let {
            it.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.height = ViewGroup.LayoutParams.MATCH_PARENT
            it.setMargins(
                editorInfo.touchArea.left.toInt(),
                editorInfo.touchArea.top.toInt(),
                (editorInfo.clipRect.right - editorInfo.touchArea.right).toInt(),
                (editorInfo.clipRect.bottom - editorInfo.touchArea.bottom).toInt(),
            )
            layoutParams = it
        }
        animView?.let {
            it.setAnimation(RawRes.privacy_guide_long_press)
            it.imageAssetsFolder = ASSETS_PATH
            it.repeatMode = ValueAnimator.RESTART
            // -1 repeats forever, and progress 0 makes each show start from the first frame.
            it.repeatCount = -1
            it.progress = 0f
            it.playAnimation()
        }
    }

    companion object {
        private const val TAG = "PrivacyGuideLayout"
        const val ASSETS_PATH = "images/"
    }
}
