package com.oplus.screenshot.area.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * Moves the saved area from where it was chosen to where the saved screenshot shows, and fades the
 * area window out when it closes.
 */
class MoveScreenShotToOtherAppAnimationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    private var bitmap: Bitmap? = null
    private val drawRect = RectF()

    /**
     * Moves [bitmap] from [areaRect] to [targetRect]; [onUpdate] gets the fading alpha of the rest,
     * [onEnd] the place the area ended at.
     */
    fun startAnimation(
        bitmap: Bitmap,
        areaRect: RectF,
        targetRect: RectF,
        onStart: () -> Unit,
        onEnd: (RectF) -> Unit,
        onUpdate: (Float) -> Unit,
    ) {
        this.bitmap = bitmap
        val animator = ValueAnimator.ofFloat(0f, 1f).setDuration(DURATION)
        animator.addUpdateListener {
            val fraction = it.animatedValue as Float
            drawRect.set(
                areaRect.left + (targetRect.left - areaRect.left) * fraction,
                areaRect.top + (targetRect.top - areaRect.top) * fraction,
                areaRect.right + (targetRect.right - areaRect.right) * fraction,
                areaRect.bottom + (targetRect.bottom - areaRect.bottom) * fraction,
            )
            onUpdate(1f - fraction)
            invalidate()
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) = onStart()

            override fun onAnimationEnd(animation: Animator) = onEnd(RectF(drawRect))
        })
        animator.start()
    }

    /** Fades the area window out, then runs [onEnd]. */
    fun startDismissAnim(onEnd: () -> Unit) {
        val target = parent as? View ?: this
        target.animate().alpha(0f).setDuration(DURATION).withEndAction(onEnd).start()
    }

    override fun onDraw(canvas: Canvas) {
        val image = bitmap ?: return
        canvas.drawBitmap(image, null, drawRect, null)
    }

    companion object {
        private const val DURATION = 300L
    }
}
