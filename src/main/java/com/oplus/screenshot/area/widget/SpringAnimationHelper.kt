/*
 * Drives a spring from startValue toward finalPosition and reports progress as the value divided
 * by finalPosition. Listeners are plain fields read at each callback, so a listener set after
 * start only sees later callbacks.
 */
package com.oplus.screenshot.area.widget

import androidx.dynamicanimation.animation.FloatValueHolder
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce

/**
 * 使用一个弹簧效果的动画
 */
internal class SpringAnimationHelper(
    startValue: Float = 0f,
    finalPosition: Float = 1000f,
    dampingRatio: Float = 1.0f,
    stiffness: Float = 213.51f

) {
    /**
     * The animated value lives here, and the end listener reads it back from this holder.
     */
    private val valueHolder: FloatValueHolder = FloatValueHolder(startValue)
    private val springAnimation: SpringAnimation = SpringAnimation(valueHolder);
    private var valueListener: ((Float) -> Unit)? = null
    private var positionListener: ((Float) -> Unit)? = null
    private var endListener: ((Float) -> Unit)? = null

    companion object {}

    /**
     * Set up once here; nothing shown changes the damping, stiffness or target afterwards.
     */
    init {
        val springForce: SpringForce = SpringForce().apply {
            setDampingRatio(dampingRatio)
            setStiffness(stiffness)
            setFinalPosition(finalPosition)
        }
        springAnimation.setSpring(springForce)
        // With the default finalPosition of 1000, a value of 250 reaches positionListener as 0.25.
        springAnimation.addUpdateListener { animation, value, velocity ->
            positionListener?.invoke(value / finalPosition)
        }
        // The canceled flag is ignored, so cancel also calls valueListener and then endListener
        // with the current fraction.
        springAnimation.addEndListener { animation, canceled, value, velocity ->
            // 使用 value 来计算
            valueListener?.invoke(valueHolder.getValue() / finalPosition)
            endListener?.invoke(valueHolder.getValue() / finalPosition)
        }
    }

    fun cancel() {
        springAnimation.cancel()
    }

    fun setValueListener(listener: ((Float) -> Unit)?) {
        this.valueListener = listener
    }

    fun setPositionListener(listener: ((Float) -> Unit)?) {
        this.positionListener = listener
    }

    fun setEndListener(listener: ((Float) -> Unit)?) {
        this.endListener = listener
    }

    fun start() {
        springAnimation.start()
    }
}
