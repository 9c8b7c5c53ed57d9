/*
 * Declares a controllable animation: start with an optional listener, cancel, interrupt on a view,
 * and chainable listener registration.
 */
package com.oplus.screenshot.ui.anim

import android.animation.Animator
import android.view.View

interface AnimationController {
    fun start(listener: Animator.AnimatorListener? = null)
    fun cancel()
    fun interruptAnim(view: View?)
    fun addListener(listener: Animator.AnimatorListener?): AnimationController
}
