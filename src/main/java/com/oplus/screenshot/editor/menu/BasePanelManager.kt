/*
 * Base class for an editor side panel; subclasses supply the view, its binding and its teardown.
 * The host calls attachView to set the parent, then createPanel adds and binds the view and
 * creates its slide animator, and showAddAnim reveals it. hidePanel plays a vertical slide and,
 * when it ends, calls onPanelHidden and resetPanel, which detaches the view and clears panelView.
 * Both animations register a tag with the editor when they start and finish it when they end.
 */
package com.oplus.screenshot.editor.menu

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import com.oplus.screenshot.editor.anim.ViewSlideAnim
import app.editor.ScreenshotEditor
import screenshot.extend.detachView
import screenshot.extend.isWideAspect
import app.overlay.OverlayCallback

abstract class BasePanelManager<T : ViewGroup> : OverlayCallback {
    var parentView: ViewGroup? = null
        private set
    var editor: ScreenshotEditor? = null
    private var panelAnimator: ViewSlideAnim? = null
    /**
     * Holds the last rect passed to showOverlay; showOverlay compares against it to detect a
     * change.
     */
    val panelRect = Rect()
    var landscape = false
        private set
    /**
     * Set to true only when the show animation starts; hidePanel returns at once while it is
     * false.
     */
    var panelShowing = false
    var dismissCallback: (() -> Unit)? = null
        private set
    var panelView: T? = null
        private set

    abstract fun createPanelView(context: Context): T?

    abstract fun bindPanelView(view: T, landscape: Boolean)

    abstract fun onPanelHiding()

    abstract fun onPanelHidden()

    abstract fun removeViews()

    fun resetPanel() {
        parentView?.detachView(panelView)
        removeViews()
        panelView = null
        panelShowing = false
    }

    abstract fun getShowTag(): String

    abstract fun getHideTag(): String

    fun showAddAnim(animEnable: Boolean) {
        panelView?.post {
            panelAnimator?.animateHorizontal(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    panelView?.alpha = 1f
                    panelView?.visibility = View.VISIBLE
                    editor?.addMenuAnimState(getShowTag())
                    panelShowing = true
                }

                override fun onAnimationEnd(animation: Animator) {
                    editor?.finishMenuAnim(getShowTag())
                }
            }, animEnable)
        }
    }

    override fun setOnDismiss(callback: (() -> Unit)?) {
        dismissCallback = callback
    }

    override fun attachView(rootView: View) {
        if (rootView is ViewGroup) {
            parentView = rootView
        }
    }

    override fun showOverlay(rect: Rect, context: Context, animEnable: Boolean) {
        // hide the panel when the rect or the orientation changes
        if (panelRect != rect || landscape != animEnable) {
            hidePanel(context)
        }
        panelRect.set(rect)
        landscape = animEnable
    }

    override fun hidePanel(context: Context) {
        if (!panelShowing) {
            return
        }
        // The hide work is posted to the panel view; if panelView is null, nothing runs and the
        // panel state stays as it is.
        panelView?.post {
            onPanelHiding()
            panelAnimator?.animateVertical(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    editor?.addMenuAnimState(getHideTag())
                }

                override fun onAnimationEnd(animation: Animator) {
                    onPanelHidden()
                    editor?.finishMenuAnim(getHideTag())
                    resetPanel()
                    panelShowing = false
                }
            }, context.isWideAspect())
        }
    }

    fun createPanel(context: Context, landscape: Boolean) {
        val panel = createPanelView(context)
        if (panel != null) {
            parentView?.addView(panel)
            bindPanelView(panel, landscape)
            panelAnimator = ViewSlideAnim(panel)
        }
        // Assigned even when createPanelView returns null, which drops the reference to any
        // earlier panel.
        this.panelView = panel
    }
}
