/*
 * Builders that turn one lambda into an AnimatorListenerAdapter reacting to a single lifecycle
 * event. Each returned object overrides one callback and takes the adapter's default bodies for
 * the others. This lets a caller attach, for example, only an end action without writing an
 * anonymous class.
 */
package com.oplus.screenshot.common.anim

import android.animation.Animator

/**
 * The block receives the animator itself, so one lambda can be shared across animators and tell
 * them apart.
 */
fun obtainAnimatorCancelListener(block: (Animator) -> Unit): AnimatorListenerAdapter =
    object : AnimatorListenerAdapter {
        override fun onAnimationCancel(animator: Animator) = block(animator)
    }

fun obtainAnimatorEndListener(block: (Animator) -> Unit): AnimatorListenerAdapter =
    object : AnimatorListenerAdapter {
        override fun onAnimationEnd(animator: Animator) = block(animator)
    }

/**
 * Pause and resume fire only when the animator is paused or resumed through its own calls, not on
 * start or end.
 */
fun obtainAnimatorPauseListener(block: (Animator) -> Unit): AnimatorListenerAdapter =
    object : AnimatorListenerAdapter {
        override fun onAnimationPause(animator: Animator) = block(animator)
    }

fun obtainAnimatorRepeatListener(block: (Animator) -> Unit): AnimatorListenerAdapter =
    object : AnimatorListenerAdapter {
        override fun onAnimationRepeat(animator: Animator) = block(animator)
    }

fun obtainAnimatorResumeListener(block: (Animator) -> Unit): AnimatorListenerAdapter =
    object : AnimatorListenerAdapter {
        override fun onAnimationResume(animator: Animator) = block(animator)
    }

fun obtainAnimatorStartListener(block: (Animator) -> Unit): AnimatorListenerAdapter =
    object : AnimatorListenerAdapter {
        override fun onAnimationStart(animator: Animator) = block(animator)
    }
