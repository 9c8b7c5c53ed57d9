/*
 * Draws a second-level menu item as a filled circle in a fixed colour, with an outer ring while
 * the view is selected. updateState animates animatedFraction between 0 and 1 and invalidates the
 * view on each frame. drawOn reads that fraction when it colours the ring, and draws the ring only
 * while an animation runs or the view is selected.
 */
package com.oplus.screenshot.editor.menu.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import com.garberex.appcompat.animation.COUIEaseInterpolator
import screenshot.extend.ColorAlphaUtils
import app.menu.MenuItemData
import app.overlay.ActionInfo
import app.overlay.CanvasLayer
import app.overlay.LayerState
import app.dimens2.DimenIds

class MenuColorStyle(private val view: View, private val color: Int) : CanvasLayer {
    companion object {
        private val interpolator = COUIEaseInterpolator()
    }

    private var circleRadius = view.context.resources.getDimension(DimenIds.editor_second_menu_circle_radius)
    private var ringRadius = view.context.resources.getDimension(DimenIds.editor_second_menu_ring_radius)
    private var ringWidth = view.context.resources.getDimension(DimenIds.editor_second_menu_ring_width)
    private val paint = Paint().apply {
        isAntiAlias = true
    }
    private var selectAnimating = false
    private var ringColor: Int = Color.WHITE

    /**
     * Selecting animates from 0 to 1 over 280 ms, and deselecting animates from 1 to 0 over 150
     * ms. When item is a MenuItemData, its menuView gets onExit at the start and onEnter at the
     * end.
     */
    override fun updateState(select: Boolean, item: LayerState) {
        val from: Float
        val to: Float
        if (select) {
            from = 0f
            to = 1f
        } else {
            from = 1f
            to = 0f
        }
        val animator = ValueAnimator.ofFloat(from, to).setDuration(if (select) 280L else 150L)
        animator.addUpdateListener {
            animatedFraction = it.animatedValue as Float
            // postInvalidate makes drawOn run again with the new fraction.
            view.postInvalidate()
        }
        animator.interpolator = interpolator
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                (item as? MenuItemData)?.menuView?.onExit()
                selectAnimating = true
            }

            override fun onAnimationEnd(animation: Animator) {
                (item as? MenuItemData)?.menuView?.onEnter()
                selectAnimating = false
            }
        })
        animator.start()
    }

    /**
     * Starts at 1, so a view that is already selected draws its ring with a full fraction before
     * any animation has run.
     */
    private var animatedFraction = 1f

    override fun drawOn(canvas: Canvas, editorInfo: ActionInfo) {
        paint.color = color
        paint.style = Paint.Style.FILL
        canvas.drawCircle(view.width / 2f, view.height / 2f, circleRadius, paint)
        // selectAnimating keeps the ring drawn during a deselect, after isSelected is already
        // false. Its colour passes through ColorAlphaUtils.applyAlpha with the current fraction.
        if (selectAnimating || view.isSelected) {
            val newRingColor = ColorAlphaUtils.applyAlpha(ringColor, animatedFraction)
            paint.color = newRingColor
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = ringWidth
            canvas.drawCircle(view.width / 2f, view.height / 2f, ringRadius, paint)
        }
    }
}
