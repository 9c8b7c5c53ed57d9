/*
 * A frame holding one ImageView that shows previewBitmap and turns touches into calls on
 * longshotDoneActions. A down records rawX, and moves past the touch slop mark the gesture as
 * moving and send the horizontal offset. An up ends a move through startExitOrRebound or, with no
 * move, calls startEdit. Without actions set, touches go to FrameLayout; with interruptTouch set,
 * every touch is consumed and ignored. createSaveAnimators must run before startAnimations, which
 * only starts the animators already built.
 */
package com.oplus.screenshot.ui.widget.longshot

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.ImageView
import request.ScreenshotRequest
import kotlin.math.abs

/**
 * The floating preview of a finished long screenshot: shows the stitched image; a tap opens the
 * editor, a sideways swipe moves it out (or back), and the screen runs the actions it is handed.
 */
class LongshotFloatContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /** What the long-screenshot done screen does for the preview's gestures. */
    interface LongshotDoneActions {
        fun dismiss()
        fun dismissFloat(delayStartRebound: Boolean)
        fun onDragStart()
        fun onDragEnd(isCanShare: Boolean)
        fun startEdit()
        fun startExitOrRebound()
        fun startHorizontalMoving(offset: Float)
        fun startRebound(delayTime: Long)
    }

    var request: ScreenshotRequest? = null
    var shouldShowSnackBar = false
    var longshotDoneActions: LongshotDoneActions? = null
    var widgetInScreenLeft = false
    var shareEnable = true
    var interruptTouch = false
    var dragState = 0

    /**
     * FIT_START scales the image to fit while keeping its aspect ratio, aligned to the top-left.
     */
    private val preview = ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_START }
    /**
     * Sideways distance in pixels a finger must pass before the touch counts as a swipe rather
     * than a tap.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var moving = false
    /**
     * Filled by createSaveAnimators; startAnimations and cancelDrag act on whatever it holds.
     */
    private val animators = mutableListOf<ObjectAnimator>()

    var previewBitmap: Bitmap? = null
        set(value) {
            field = value
            preview.setImageBitmap(value)
        }

    init {
        addView(preview, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** The fade-in of the preview and its [buttonCount] buttons. */
    fun createSaveAnimators(buttonCount: Int) {
        // Clearing first keeps a repeated call from starting an older fade again. The fade runs
        // alpha 0 to 1 on the whole container.
        animators.clear()
        animators.add(ObjectAnimator.ofFloat(this, View.ALPHA, 0f, 1f))
    }

    fun startAnimations() {
        animators.forEach { it.start() }
    }

    /** Places the preview over [fillRect] of the display bounds [clipRect]. */
    fun updateFillRect(fillRect: Rect, clipRect: Rect) {
        // Does nothing unless the parent gave margin layout params. Margins are relative to
        // clipRect: fillRect (100, 300, 600, 1300) in a clipRect whose left and top are (0, 200)
        // gives 500×1000 at margins 100 and 100.
        val params = layoutParams as? MarginLayoutParams ?: return
        params.width = fillRect.width()
        params.height = fillRect.height()
        params.leftMargin = fillRect.left - clipRect.left
        params.topMargin = fillRect.top - clipRect.top
        // Assigning layoutParams again requests a layout with the new size and margins.
        layoutParams = params
    }

    fun cancelDrag() {
        moving = false
        // Stops the fade where it is; the next down also resets moving.
        animators.forEach { it.cancel() }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning true consumes the stream, so no tap or swipe reaches the actions or the
        // parent.
        if (interruptTouch) return true
        val actions = longshotDoneActions ?: return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // rawX is in screen coordinates, so moving the view does not change the offset.
                downX = event.rawX
                moving = false
            }
            MotionEvent.ACTION_MOVE -> {
                val offset = event.rawX - downX
                // Once moving, every later move reports its offset, even back inside the slop.
                // With a slop of 24, offsets of 10 and -20 do nothing and 30 starts the move.
                if (moving || abs(offset) > touchSlop) {
                    moving = true
                    actions.startHorizontalMoving(offset)
                }
            }
            MotionEvent.ACTION_UP -> if (moving) actions.startExitOrRebound() else actions.startEdit()
            // A cancelled tap does nothing, but a cancelled swipe still finishes or rebounds.
            MotionEvent.ACTION_CANCEL -> if (moving) actions.startExitOrRebound()
        }
        // Always true, so this view keeps getting the rest of the gesture after the down.
        return true
    }
}
