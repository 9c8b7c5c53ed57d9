/*
 * Builds a floating layer holding a fake edit layout, a background view and a fake scroll-button
 * layer, all kept hidden until a fade-in is requested. The init block looks up the three child
 * views once. Attaching to a window hides the base layout and the scroll buttons. The animator
 * from createFakeBackgroundShowAnimator reveals the base layout and fades the background from 0 to
 * 1. Insets passed in are applied to both the base layout and the scroll buttons.
 */
package com.oplus.screenshot.ui.widget.floating

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.oplus.screenshot.R
import com.oplus.screenshot.common.anim.AnimatorListenerAdapter
import com.oplus.screenshot.ui.widget.CaptureLayoutFloat
import com.oplus.screenshot.ui.widget.longshot.FakeScrollButtonsLayer
import log.Logger
import animation.AnimDuration

class FloatFakeEditBackground @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : CaptureLayoutFloat(context, attrs, defStyleAttr, defStyleRes) {
    private var baseLayout: CaptureLayoutFloat? = null
    private var backgroundView: View? = null
    var scrollButtons: FakeScrollButtonsLayer? = null

    init {
        // Passing this as the root attaches the inflated layout to this view, so the lookups below
        // search this container's children.
        val rootView = LayoutInflater.from(context).inflate(R.layout.capture_screen_layer_fake_background_layout, this)
        if (rootView != null) {
            baseLayout = rootView.findViewById(R.id.capture_screen_layer_fake_edit_layout)
            backgroundView = rootView.findViewById(R.id.fake_effect_background)
            scrollButtons = rootView.findViewById(R.id.fake_scroll_button_layer)
        } else {
            Logger.DEFAULT.error(TAG, "ERROR: fail to find root view")
        }
        // Each missing child is logged on its own, and later code uses safe calls that skip a
        // missing view instead of throwing.
        if (baseLayout == null) Logger.DEFAULT.error(TAG, "ERROR: fail to find base layout")
        if (backgroundView == null) Logger.DEFAULT.error(TAG, "ERROR: fail to find fake background")
        if (scrollButtons == null) Logger.DEFAULT.error(TAG, "ERROR: fail to find fake scroll buttons layer")
    }

    fun createFakeBackgroundShowAnimator(): Animator? {
        // Yields null when the background view was not found, so callers must cope with having no
        // animator.
        return backgroundView?.run {
            val animator = ObjectAnimator.ofFloat(this, FrameLayout.ALPHA, 0f, 1f)
            animator.duration = AnimDuration.CAPTURE_FLOAT_ENTER_EDIT.duration
            animator.addListener(
                object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animator: Animator) {
                        // When the fade begins, this forces the background fully transparent and
                        // reveals the base layout that onAttachedToWindow hid.
                        backgroundView?.alpha = 0f
                        baseLayout?.visibility = View.VISIBLE
                    }
                }
            )
            return@run animator
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Every attach hides both layers again, so the base layout reappears only once the show
        // animator starts.
        baseLayout?.visibility = View.INVISIBLE
        scrollButtons?.visibility = View.INVISIBLE
    }

    fun setBackgroundWindowInsets(windowInsets: Rect?) {
        // Null insets leave any previously applied insets untouched and only log a warning.
        if (windowInsets == null) {
            Logger.DEFAULT.warn(TAG, "setBackgroundWindowInsets without insets")
            return
        }
        baseLayout?.applyInsets(windowInsets)
        scrollButtons?.applyInsets(windowInsets)
    }

    companion object {
        private const val TAG = "FloatFakeEditBackground"
    }
}
