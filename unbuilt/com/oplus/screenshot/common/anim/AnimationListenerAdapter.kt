/*
 * Builders that wrap one lambda in an AnimationListenerAdapter; each returned object overrides one
 * callback and relies on the adapter's defaults for the rest, which must exist because an object
 * expression has to implement every abstract member.
 */
package com.oplus.screenshot.common.anim

import android.view.animation.Animation

fun obtainAnimationEndListener(block: (Animation?) -> Unit): AnimationListenerAdapter =
    object : AnimationListenerAdapter {
        override fun onAnimationEnd(animation: Animation?) = block(animation)
    }

fun obtainAnimationRepeatListener(block: (Animation?) -> Unit): AnimationListenerAdapter =
    object : AnimationListenerAdapter {
        override fun onAnimationRepeat(animation: Animation?) = block(animation)
    }

fun obtainAnimationStartListener(block: (Animation?) -> Unit): AnimationListenerAdapter =
    object : AnimationListenerAdapter {
        override fun onAnimationStart(animation: Animation?) = block(animation)
    }
