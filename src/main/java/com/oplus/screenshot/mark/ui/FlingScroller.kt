/*
 * Turns the pace of a drag into a decaying vertical fling that runs once per animation frame on
 * the host view. onScrollEvent samples velocity from drag events, and startFling posts run. Each
 * run shrinks the velocity and passes a distance to applyScroll until the velocity is too low,
 * then calls onEnd. cancelFling stops without calling onEnd.
 */
package com.oplus.screenshot.mark.ui

import android.os.SystemClock
import app.geometry.isEqualWithin
import kotlin.math.abs
import kotlin.math.pow

class FlingScroller(
    private val host: ManualStitchView,
    private val applyScroll: (distanceX: Float, distanceY: Float, eventTime: Long) -> Unit,
    private val onEnd: () -> Unit
) : Runnable {

    private companion object {
        const val MAX_VELOCITY_Y = 1.2f
        const val MIN_START_VELOCITY = 0.03f
        const val MIN_VELOCITY = 0.01f
        const val FRICTION = 0.85f
        const val TARGET_FRAME_TIME_MS = 16f
        const val DEFAULT_VELOCITY_MULTIPLIER = 3f
    }

    private var lastEventTime = 0L
    private var velocity = 0f
    private var hasVelocity = false
    private var flinging = false
    private var lastFrameTime = 0L
    private var active = true

    /**
     * Velocity is pixels of distanceY per millisecond, clamped to ±1.2, and it needs two timed
     * events. For example, 12 px over 8 ms gives 1.5, which is clamped to 1.2. An event with no
     * horizontal distance turns tracking off until the next stop resets it. Events with a
     * non-positive time, such as the -1 that run passes, are ignored.
     */
    fun onScrollEvent(distanceX: Float, distanceY: Float, eventTime: Long) {
        if (!active) return
        if (eventTime <= 0) return
        if (abs(distanceX).isEqualWithin(0f)) {
            active = false
            return
        }
        val lastTime = lastEventTime
        if (lastTime > 0) {
            val delta = eventTime - lastTime
            velocity = (distanceY / delta.coerceAtLeast(1L)).coerceIn(
                -MAX_VELOCITY_Y,
                MAX_VELOCITY_Y
            )
            hasVelocity = true
        }
        lastEventTime = eventTime
    }

    fun startFling() {
        if (hasVelocity && !flinging) {
            if (abs(velocity) < MIN_START_VELOCITY) return
            flinging = true
            lastFrameTime = SystemClock.uptimeMillis()
            // Removing the pending callback first keeps only one run queued on the host.
            host.removeCallbacks(this)
            host.postOnAnimation(this)
        }
    }

    fun cancelFling() {
        stopFling(false)
    }

    /**
     * Decay is scaled by real frame time. A 32 ms frame gives 0.85² = 0.7225, so a velocity of 0.5
     * becomes 0.36125 and scrolls 0.36125 × 32 × 3 ≈ 34.7 px.
     */
    override fun run() {
        if (!flinging) return
        val now = SystemClock.uptimeMillis()
        val elapsed = (now - lastFrameTime).coerceAtLeast(1L)
        lastFrameTime = now
        val durationScale = elapsed.toFloat() / TARGET_FRAME_TIME_MS
        val decay = FRICTION.pow(durationScale)
        velocity *= decay
        if (abs(velocity) < MIN_VELOCITY) {
            stopFling(true)
            return
        }

        val distanceY =
            velocity * elapsed * DEFAULT_VELOCITY_MULTIPLIER
        applyScroll(0f, distanceY, -1L)

        host.postOnAnimation(this)
    }

    /**
     * Resets every sample and re-enables tracking, so the next drag starts fresh. Only a fling
     * that decays to a stop reports onEnd.
     */
    private fun stopFling(fromAnimation: Boolean) {
        if (flinging) host.removeCallbacks(this)
        flinging = false
        hasVelocity = false
        lastEventTime = 0L
        lastFrameTime = 0L
        velocity = 0f
        active = true
        if (fromAnimation) {
            onEnd()
        }
    }
}
