/*
 * Drives an editor zoom animation that moves the image rectangle and the display clip rectangle
 * from a source to a destination rect over one 0-to-1 ValueAnimator, writing each frame into the
 * shared BaseEditorInfo. Calls are chained in order: createAnimator makes the animator,
 * buildBitmapAnimator, buildClipAnimator and addUpdateBlock attach listeners to it, and start
 * wraps it in an AnimatorSet and plays it. The builders and start are skipped while info reports
 * the animation unfinished or no animator exists. Progress is reported to info through
 * updateAnimState, and the set's end calls clear.
 */
package com.oplus.screenshot.editor.anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.RectF
import com.garberex.appcompat.animation.COUIMoveEaseInterpolator
import com.oplus.screenshot.editor.common.CanvasInfoCalculator
import app.editor.BaseEditorInfo
import app.geometry.interpolate
import kotlin.math.max
import log.LogHub

class ImageScaleAnim(val info: BaseEditorInfo) {
    private var mAnimatorSet: AnimatorSet? = null
    private var mAnimator: ValueAnimator? = null
    private var mProgress: Float = 0f
    private val mImageRect = RectF()
    private val mClipRect = RectF()
    /**
     * -1 means no duration has been chosen yet, and start then falls back to DURATION_NORMAL.
     */
    private var mDuration: Long = -1

    // Duration grows with the scale ratio between src and dst, up to DURATION_NARROW
    private fun computeBitmapAnim(src: RectF, dst: RectF): Long {
        // Each ratio is the larger side over the smaller, so growing and shrinking by the same
        // factor give the same value; a zero width against a nonzero one gives an infinite ratio
        // and the long duration.
        val value: Float = if (dst.width() > src.width()) {
            dst.width() / src.width()
        } else {
            src.width() / dst.width()
        }
        val valueHeight: Float = if (dst.height() > src.height()) {
            dst.height() / src.height()
        } else {
            src.height() / dst.height()
        }
        val maxValue = max(value, valueHeight)
        var duration = DURATION_NARROW
        // Ratios below 2 map linearly onto 200 to 400 ms: src 100x100 to dst 150x120 gives
        // max(1.5, 1.2) = 1.5, and 200 + 200 * 0.5 = 300 ms. A ratio of 2 or more leaves mDuration
        // untouched, so start uses any earlier value or 400 ms.
        if (maxValue < 2) {
            duration = (DURATION_FAST + (DURATION_NARROW - DURATION_FAST) * (maxValue - 1)).toLong()
            LogHub.debugLazyFull(TAG) {
                "buildBitmapAnimator:duration:$duration"
            }
            mAnimator?.setDuration(duration)
            mDuration = duration
        }
        return duration
    }

    fun buildBitmapAnimator(src: RectF, dst: RectF) : ImageScaleAnim {
        if (isBlocked("buildBitmapAnimator")) {
            return this
        }
        // Seeded with src before the equality check, so mImageRect holds src even when src equals
        // dst and no listener is added.
        mImageRect.set(src)
        if (src == dst) {
            LogHub.info(TAG, "buildBitmapAnimator: src is same as dst")
            return this
        }
        LogHub.selectLogger(DEBUG).debugLazy(TAG) {
            "buildBitmapAnimator:src:" + src + ",dst:" + dst
        }


        // Both builders call this, so the most recent call with a ratio below 2 sets the shared
        // duration.
        computeBitmapAnim(src, dst)


        // Each frame moves mImageRect between src and dst by the animated fraction and pushes it
        // to info; a non-Float value still pushes the previous rect.
        mAnimator?.addUpdateListener {
            val progress = it.animatedValue
            if (progress is Float) {
                (mImageRect.interpolate(src, dst, progress))

            }
            CanvasInfoCalculator.updateInfoByImageRect(info, mImageRect)
        }
        mAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // no op
            }


            // Pushing dst itself makes the final state exact instead of depending on the last
            // interpolated frame; Android also calls this after a cancel, so stopAllAnim leaves
            // the image at dst.
            override fun onAnimationEnd(animation: Animator) {
                // as end value
                CanvasInfoCalculator.updateInfoByImageRect(info, dst)
            }

            override fun onAnimationCancel(animation: Animator) {
                // no op
            }

            override fun onAnimationRepeat(animation: Animator) {
                // no op
            }
        })
        return this
    }

    fun buildClipAnimator(src: RectF, dst: RectF) : ImageScaleAnim {
        if (isBlocked("buildClipAnimator")) {
            return this
        }
        // Same seeding as mImageRect: the clip rect holds src even when nothing is animated.
        mClipRect.set(src)
        if (src == dst) {
            LogHub.selectLogger(DEBUG).info(TAG, "buildClipAnimator: src is same as dst")
            return this
        }
        LogHub.selectLogger(DEBUG).debugLazy(TAG) {
            "buildClipAnimator:src:" + src + ",dst:" + dst
        }
        computeBitmapAnim(src, dst)
        // mProgress keeps the last fraction; the interpolated clip is copied into info before the
        // display rect is recomputed from it.
        mAnimator?.addUpdateListener {
            val progressValue = it.animatedValue
            if (progressValue is Float) {
                mProgress = progressValue
                mClipRect.interpolate(src, dst, mProgress)
                // update clip rect
                info.inputState.clipRectInDisplay.set(mClipRect)
                CanvasInfoCalculator.updateDisplayRect(info)
            }
        }
        mAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // no op
            }

            // Snaps the clip to dst and recomputes the display rect, as the image end listener
            // does for the image.
            override fun onAnimationEnd(animation: Animator) {
                info.inputState.clipRectInDisplay.set(dst)
                CanvasInfoCalculator.updateDisplayRect(info)
            }

            override fun onAnimationCancel(animation: Animator) {
                // no op
            }

            override fun onAnimationRepeat(animation: Animator) {
                //no op
            }
        })
        return this
    }


    /**
     * Update listeners run in the order added, so a block added after the builders sees info
     * already updated for the frame.
     */
    fun addUpdateBlock(updateListener: () -> Unit) : ImageScaleAnim {
        if (isBlocked("buildUpdateBlock")) {
            return this
        }
        mAnimator?.addUpdateListener {
            updateListener()
        }
        return this
    }

    /**
     * Called from start's end listener; it leaves mAnimator in place until createAnimator replaces
     * it, and reports state 1 to info.
     */
    fun clear() {
        mAnimatorSet?.apply {
            this.cancel()
            removeAllListeners()
            mAnimatorSet = null
        }
        mImageRect.setEmpty()
        mClipRect.setEmpty()
        info.updateAnimState(1, "clear")
    }

    fun createAnimator(tag: String) : ImageScaleAnim {
        LogHub.selectLogger(DEBUG).debugLazy(TAG) {
            "crateAnimator by $tag"
        }
        // A new animator is made only while info.isAnimRunning is true; otherwise the current
        // mAnimator, possibly null, is kept.
        if (!info.isAnimRunning) {
            LogHub.selectLogger(DEBUG).warn(TAG, "crateAnimator: anim is not idle")
            return this
        }
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.interpolator = COUIMoveEaseInterpolator()
        mAnimator = animator
        // Resets the duration so a value chosen for an earlier animator does not carry over.
        mDuration = -1
        info.updateAnimState(3, "createAnimator")
        return this
    }

    /**
     * Blocked when info says the animation is not finished or when createAnimator has not yet
     * produced an animator.
     */
    fun isBlocked(tag: String) : Boolean {
        if (!info.isAnimFinished) {
            LogHub.selectLogger(DEBUG).warnLazy(TAG) {
                "$tag: anim is playing"
            }
            return true
        }
        if (mAnimator == null) {
            LogHub.selectLogger(DEBUG).warnLazy(TAG) {
                "$tag: mAnimator is null"
            }
            return true
        }
        return false
    }

    fun start(listener: Animator.AnimatorListener? = null) {
        if (isBlocked("start")) {
            return
        }
        // A fresh set each time; the duration is applied here, after the builders have chosen it.
        mAnimatorSet = AnimatorSet()
        if (mDuration < 0) {
            mDuration = DURATION_NORMAL
        }
        mAnimator?.duration = mDuration
        mAnimatorSet?.apply {
            mAnimator?.let { play(it) }
        }
        if (listener != null) {
            mAnimatorSet?.addListener(listener)
        }
        // Added after the caller's listener, so on end the caller is notified before state 2 is
        // reported and clear cancels and empties the set.
        mAnimatorSet?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                LogHub.selectLogger(DEBUG).info(TAG, "onAnimationEnd: play all anim end")
                info.updateAnimState(2, "anim_end")
                clear()
            }

            override fun onAnimationStart(animation: Animator) {
                info.updateAnimState(4, "anim_start")
            }
        })
        mAnimatorSet?.start()
    }


    /**
     * Cancels only the inner animator and only if it is running, yet always reports state 2 to
     * info.
     */
    fun stopAllAnim() {
        mAnimator?.run {
            if (this.isRunning) {
                LogHub.info(TAG, "stopAllAnim")
                this.cancel()
            }
        }
        info.updateAnimState(2, "anim_end")
    }

    companion object {
        /**
         * Passed to LogHub.selectLogger by most log calls in this class.
         */
        private val DEBUG = true
        private const val TAG = "ImageScaleAnim"
        private const val DURATION_NORMAL = 400L
        private const val DURATION_FAST = 200L
        private const val DURATION_NARROW = 400L
    }
}
