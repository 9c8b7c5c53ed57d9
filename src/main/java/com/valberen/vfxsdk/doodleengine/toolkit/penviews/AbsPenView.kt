/*
 * Base for the toolkit's pen buttons: an ImageView that slides along one axis between a checked
 * and an unchecked coordinate. setDirection fixes the axis and lets subclasses pick an icon;
 * setChecked(checked, animation) and the animation helpers then move the view along that axis
 * while a listener hears check changes. The checked flag, the direction and the three dimension
 * offsets are shared by every positioning method, so setDirection should come first: before it,
 * most moves fall back to the X axis and setTranslationOffset moves nothing. Subclasses override
 * the settings flags and onAttachPaint, and may read paint while drawing.
 */
package com.valberen.vfxsdk.doodleengine.toolkit.penviews

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.PaintFlagsDrawFilter
import android.util.AttributeSet
import android.widget.ImageView
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import com.valberen.vfxsdk.doodleengine.DimenResources
import com.valberen.vfxsdk.doodleengine.Paint
import app.log2.Loggers

@SuppressLint("AppCompatCustomView")
abstract class AbsPenView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ImageView(context, attrs) {

    companion object {
        const val TAG = "AbsPenView"

        const val DIRECTION_INVALID = -1

        const val DIRECTION_HORIZONTAL = 0

        const val DIRECTION_VERTICAL = 1
    }

    /**
     * Paint attached through setPaint; null until then, and subclasses that tint their icon read
     * it on every draw.
     */
    internal open var paint: Paint? = null

    /**
     * Axis the view slides on, changed only through setDirection; it stays DIRECTION_INVALID until
     * a valid value arrives, and each positioning method branches on it.
     */
    var direction: Int = DIRECTION_INVALID
        private set

    /**
     * Coordinate the view rests at when checked; also the start point when getCheckedAnimation
     * unchecks.
     */
    private var mAnimationOffset = context.resources.getDimension(
        DimenResources.de_toolkit_penview_animation_offset
    )
    /**
     * Coordinate the view rests at when unchecked; setDirection also applies it as the translation
     * on the chosen axis, and setTranslationOffset can replace it.
     */
    private var translationOffset = context.resources.getDimension(
        DimenResources.de_toolkit_pen_view_translation_offset
    )

    /**
     * Far coordinate used only by getCheckedAnimation: the start point when checking and the end
     * point when unchecking.
     */
    private val disappearOffset = context.resources.getDimension(
        DimenResources.de_toolkit_pen_view_disappear_offset
    )

    /**
     * Spring started by doCheckedAnimation, kept so the next animation or a direct move can cancel
     * it; springs returned by getCheckedAnimation are not stored here.
     */
    private var mAnimation: SpringAnimation? = null

    private var checked = false

    open fun onDirectionChanged(direction: Int, inverted: Boolean) {
        // Nothing at default
    }

    internal open fun hasColorSettings(): Boolean {
        return true
    }

    internal open fun hasStrokeOrAlphaSettings(): Boolean {
        return false
    }

    internal open fun onAttachPaint(paint: Paint) {
        Loggers.paintLogger.debug(TAG, "onAttachPaint: $paint")
    }

    /**
     * Builds but does not start a spring, so the caller must start it. The flag is stored and the
     * listener told (unless notify is false) before the view snaps to the start point. Example:
     * checked = true starts at disappearOffset and springs to mAnimationOffset; checked = false
     * starts at mAnimationOffset and springs to disappearOffset.
     */
    fun getCheckedAnimation(checked: Boolean, notify: Boolean = true): SpringAnimation {
        this.checked = checked
        if (notify) {
            onCheckedChangeListener?.invoke(this@AbsPenView, checked)
        }
        val src: Float = if (checked) disappearOffset else mAnimationOffset
        val property: DynamicAnimation.ViewProperty
        if (direction == DIRECTION_VERTICAL) {
            setY(src)
            property = DynamicAnimation.TRANSLATION_Y
        } else {
            setX(src)
            property = DynamicAnimation.TRANSLATION_X
        }
        invalidate()
        val dst: Float = if (checked) mAnimationOffset else disappearOffset
        val animation = SpringAnimation(this, property, dst).apply {
            spring?.run {
                // Same stiffness as doCheckedAnimation but a higher damping ratio, so this spring
                // overshoots less.
                setStiffness(380f)
                setDampingRatio(0.76f)
                this@apply.setStartVelocity(0f)
            }
        }
        return animation
    }

    /**
     * Cancels any spring from doCheckedAnimation first, so it cannot pull the view away from the
     * coordinate set here.
     */
    private fun doCheckedDirectly(checked: Boolean) {
        mAnimation?.cancel()
        val value = if (checked) mAnimationOffset else translationOffset
        if (direction == DIRECTION_VERTICAL) {
            setY(value)
        } else {
            setX(value)
        }
        invalidate()
    }

    /**
     * Springs from the current position to mAnimationOffset when checked or translationOffset when
     * unchecked; the checked flag is not touched here, so callers set it first.
     */
    fun doCheckedAnimation(checked: Boolean) {
        val property = if (direction == DIRECTION_VERTICAL) DynamicAnimation.TRANSLATION_Y else DynamicAnimation.TRANSLATION_X
        val value = if (checked) mAnimationOffset else translationOffset

        // Stop the previous spring so two animations never drive the same property at once.
        mAnimation?.run {
            this.cancel()
        }

        mAnimation = SpringAnimation(this, property, value).apply {
            spring?.run {
                setStiffness(380f)
                setDampingRatio(0.64f)
                this@apply.setStartVelocity(0f)
            }

            // Only logs; nothing waits on the end of this spring.
            addEndListener { _, canceled, value, _ ->
                Loggers.paintLogger.debug(TAG, "animation end, cancel: $canceled, value: $value")
            }
        }
        mAnimation?.start()
    }

    internal fun isChecked(): Boolean = this.checked

    fun setDirection(direction: Int, animation: Boolean) {
        setDirectionInternal(direction, animation)
    }

    /**
     * DIRECTION_INVALID is ignored and keeps the previous axis. A valid direction is stored before
     * the translation reset, so onDirectionChanged and later moves see the new axis; the cross
     * axis is zeroed so switching axes leaves no leftover offset. The animation flag is passed on
     * as onDirectionChanged's second argument.
     */
    private fun setDirectionInternal(direction: Int, animation: Boolean) {
        if (direction == DIRECTION_INVALID) {
            return
        }
        this.direction = direction
        when (direction) {
            DIRECTION_HORIZONTAL -> {
                setTranslationX(translationOffset)
                setTranslationY(0f)
            }

            DIRECTION_VERTICAL -> {
                setTranslationY(translationOffset)
                setTranslationX(0f)
            }

            else -> {
                // ignore
            }
        }
        onDirectionChanged(direction, animation)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Warns when the view is shown before setDirection gave it an axis.
        if (direction == DIRECTION_INVALID) {
            Loggers.paintLogger.warn(TAG, "direction: $direction")
        }
    }
    private var onCheckedChangeListener: ((AbsPenView, Boolean) -> Unit)? = null

    internal fun setOnCheckedChangeListener(listener: (AbsPenView, Boolean) -> Unit) {
        onCheckedChangeListener = listener
    }

    /**
     * Stores the flag only: no listener call and no movement, so the position may not match until
     * resetPosition or an animation runs.
     */
    fun setChecked(checked: Boolean) {
        this.checked = checked
    }

    /**
     * Does nothing when the state is unchanged, so repeated calls never notify twice. The listener
     * is told before the move begins, and the animation flag chooses a spring or an immediate
     * jump.
     */
    internal fun setChecked(checked: Boolean, animation: Boolean) {
        if (isChecked() != checked) {
            this.checked = checked
            onCheckedChangeListener?.invoke(this@AbsPenView, checked)
            if (animation) {
                doCheckedAnimation(checked)
            } else {
                doCheckedDirectly(checked)
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        // With both masks zero this filter clears and sets no paint flags; it replaces whatever
        // filter the canvas held.
        canvas.setDrawFilter(PaintFlagsDrawFilter(0, 0))
        super.onDraw(canvas)
    }

    /**
     * Stores the paint before onAttachPaint, so a subclass that rejects the type throws with the
     * paint already stored.
     */
    fun setPaint(paint: Paint) {
        this.paint = paint
        onAttachPaint(paint)
    }

    internal fun refresh() {
        invalidate()
    }

    /**
     * Snaps to the checked or unchecked coordinate without cancelling a running spring or changing
     * the flag.
     */
    fun resetPosition(checked: Boolean) {
        val newY = if (checked) mAnimationOffset else translationOffset
        if (direction == DIRECTION_VERTICAL) {
            setY(newY)
        } else {
            setX(newY)
        }
        invalidate()
    }

    /**
     * Updates the unchecked coordinate. While unchecked with a known axis the view moves at once;
     * while checked the value is only stored and applies at the next uncheck; without a direction
     * it returns before invalidating.
     */
    fun setTranslationOffset(value: Float) {
        this.translationOffset = value
        if (!checked) {
            when (direction) {
                DIRECTION_INVALID -> return
                DIRECTION_VERTICAL -> setY(value)
                DIRECTION_HORIZONTAL -> setX(value)
            }
            invalidate()
        }
    }
}
