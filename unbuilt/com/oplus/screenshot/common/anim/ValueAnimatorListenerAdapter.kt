/*
 * Wraps a lambda as an update listener that gets every animation frame's ValueAnimator.
 */
package com.oplus.screenshot.common.anim

import android.animation.ValueAnimator

fun obtainAnimatorUpdateListener(block: (ValueAnimator) -> Unit): ValueAnimatorListenerAdapter =
    object : ValueAnimatorListenerAdapter {
        override fun onAnimationUpdate(animator: ValueAnimator) = block(animator)
    }
