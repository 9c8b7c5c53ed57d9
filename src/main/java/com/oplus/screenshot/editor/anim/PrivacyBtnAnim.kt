/*
 * Slides the second-level menu sideways, then lays it out again centred, together with a load view
 * that fades in. getTranX works out the slide distance once from the screen width and dimension
 * resources and caches it. startShowAnim places the menu alone in the container without gravity
 * and animates translationX to minus that distance. On completion it clears the translation,
 * re-adds the menu and the load view with centred gravity, and notifies the TipsView.
 */
package com.oplus.screenshot.editor.anim

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import app.dimens2.DimenIds
import app.privacy.ui.TipsView
import com.oplus.screenshot.common.graphics.DisplayUtils
import log.LogHub

class PrivacyBtnAnim(private val context: Context) {
    /**
     * Cached slide distance; 0 means not yet computed, so a computed value of 0 is recomputed on
     * every call.
     */
    private var tranX: Float = 0f
    private var centerOffset: Float = 0f
    private var container: LinearLayout? = null
    private var menuCallback: TipsView? = null
    /**
     * Set once the show animation has finished.
     */
    var shown = false
    private var alphaAnim = AlphaAnim()

    fun getTranX(): Float = tranX

    fun setMenuCallback(menu: TipsView?): PrivacyBtnAnim {
        menuCallback = menu
        return this
    }

    fun setContainer(iv: LinearLayout?): PrivacyBtnAnim {
        container = iv
        return this
    }

    fun createTranslationAnimator(firstMenu: View?) : ObjectAnimator {
        return ObjectAnimator.ofFloat(firstMenu, "translationX", -getTranX(firstMenu))
            .setDuration(220)
    }

    /**
     * Example: screen width 1080, menu width 600, auto-mosaic width 200 and margin 40 give
     * centerOffset 240 and a visible width of 240, so tranX is 240 - 120 = 120. A menu with no
     * width yet counts as 0.
     */
    fun getTranX(firstMenu: View?): Float {
        if (tranX == 0f) {
            val scrRight = DisplayUtils.getRealBounds(context).width()
            val firstMenuW = firstMenu?.width?.toFloat() ?: 0f
            val autoMosaicMenuW = context.resources.getDimensionPixelSize(DimenIds.editor_second_menu_auto_mosaic_width)
            val automosaicMarginStart = context.resources.getDimensionPixelOffset(DimenIds.editor_automosaic_margin_start)
            centerOffset = (scrRight - firstMenuW) / 2
            val autoMenuVisibleW = scrRight - firstMenuW - autoMosaicMenuW - automosaicMarginStart
            tranX = centerOffset - autoMenuVisibleW / 2
            LogHub.traceWithSubTag("EditorMenuLayout","getTranX",
                "tranX=$tranX, scrWidth=$scrRight, autoWidth=$autoMosaicMenuW")
        }
        return tranX
    }

    fun startShowAnim(secondList: View?) {
        LogHub.info("EditorMenuLayout", "startBtnShowAnim")
        tranX = getTranX(secondList)
        container?.removeAllViews()
        container?.gravity = Gravity.NO_GRAVITY
        container?.addView(secondList)
        createTranslationAnimator(secondList).apply {
            interpolator = AccelerateDecelerateInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                // Android also calls this after a cancel. The menu is re-added without
                // translation, and the load view starts at alpha 0 before fading in over 140 ms.
                override fun onAnimationEnd(animation: Animator) {
                    val loadView = menuCallback?.getLoadView()
                    container?.removeAllViews()
                    container?.gravity = Gravity.CENTER
                    secondList?.translationX = 0f
                    loadView?.alpha = 0f
                    loadView?.visibility = View.VISIBLE
                    container?.addView(secondList)
                    container?.addView(loadView)
                    shown = true
                    alphaAnim.animateAlpha(true, loadView).setDuration(140).start()
                    menuCallback?.updateShowState(true)
                    menuCallback?.showToolTips()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {

                }
            })
            start()
        }
    }
}
