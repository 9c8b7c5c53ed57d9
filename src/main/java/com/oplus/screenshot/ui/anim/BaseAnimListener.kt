package com.oplus.screenshot.ui.anim

import android.animation.Animator
import android.animation.ValueAnimator

/** An animator listener with nothing to do by default: subclasses override the events they need. */
abstract class BaseAnimListener : Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationStart(animator: Animator) = Unit

    override fun onAnimationEnd(animation: Animator) = Unit

    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationRepeat(animation: Animator) = Unit

    override fun onAnimationUpdate(animation: ValueAnimator) = Unit
}
