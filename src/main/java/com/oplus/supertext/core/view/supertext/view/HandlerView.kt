/*
 * A drag handle view drawn as a circle joined to a squared corner, which points up-right or
 * up-left depending on the side. onMeasure records the size, sets a scale about the centre and
 * builds the path that onDraw paints. switchHandlerSide rebuilds that path from the last measured
 * size. Touch events are consumed and passed to the optional callback as down, up and cumulative
 * screen-space offsets from the press point.
 */
package com.oplus.supertext.core.view.supertext.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import app.ocr4.SystemUtils
import kotlin.math.min

/**
 * @Desc: 拖动手柄
 */
class HandlerView constructor(
    context: Context,
    private val handlerMoveCallBack: HandlerMoveCallBack? = null
) : View(context) {
    private var mPaint: Paint
    private val mPath: Path
    private var mW: Float = 0f
    private var mH: Float = 0f
    private var mIsLeft: Boolean = true
    private var mScaleMatrix: Matrix = Matrix()
    private var mDownX: Float = 0f
    private var mDownY: Float = 0f
    private var mMoveX: Float = 0f
    private var mMoveY: Float = 0f

    init {
        setForceDarkAllowed(false)
        mPath = Path()
        mPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply {
            style = Paint.Style.FILL
            color = SystemUtils.getThemePrimaryColor(context, 255)
        }
    }

    private fun buildPath() {
        mPath.reset()
        // The radius is half the shorter side, so the circle fits; 100x80 gives radius 40 at (50,
        // 40).
        val offset = min(mW, mH) / 2f
        mPath.addCircle(mW / 2f, mH / 2f, offset, Path.Direction.CW)
        // The rect fills one top quadrant and squares off that part of the circle; for 100x80 on
        // the left side it spans (50,0)-(100,40).
        if (mIsLeft) {
            mPath.addRect(mW / 2f, 0f, mW, mH / 2f, Path.Direction.CW)
        } else {
            mPath.addRect(0f, 0f, mW / 2f, mH / 2f, Path.Direction.CW)
        }
    }


    private fun isDownPointInView(ev: MotionEvent): Boolean {
        val location = IntArray(2)
        getLocationOnScreen(location)

        val visibleArea = Rect()
        getGlobalVisibleRect(visibleArea)
        // Keeps the visible size but moves the origin to the view's screen position, so the rect
        // matches the raw screen coordinates tested below.
        visibleArea.offsetTo(location[0], location[1])

        val x = ev.rawX.toInt()
        val y = ev.rawY.toInt()
        return visibleArea.contains(x, y)
    }


    override fun onDraw(canvas: Canvas) {
        canvas.setMatrix(mScaleMatrix)
        canvas.drawPath(mPath, mPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        mW = measuredWidth.toFloat()
        mH = measuredHeight.toFloat()
        // Draws at 40% around the centre, so the visible handle is smaller than its touch area.
        mScaleMatrix.setScale(0.4f, 0.4f, mW / 2f, mH / 2f)
        buildPath()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.let { ev ->
            when (ev.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    mDownX = ev.rawX
                    mDownY = ev.rawY
                    handlerMoveCallBack?.onDown()
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    handlerMoveCallBack?.onUp()
                }

                MotionEvent.ACTION_MOVE -> {
                    // Offsets use raw screen coordinates from the press point, so the view's own
                    // movement does not skew them; a down at (200,300) and a move to (230,290)
                    // give (30,-10).
                    mMoveX = ev.rawX - mDownX
                    mMoveY = ev.rawY - mDownY
                    handlerMoveCallBack?.onMove(mMoveX, mMoveY, isDownPointInView(ev))
                }

                else -> {

                }
            }
        }
        // Returning true for every event, null included, keeps the later MOVE and UP events coming
        // to this view.
        return true
    }

    /**
     * 左右两边切换
     */
    fun switchHandlerSide(isLeftToRight: Boolean) {
        if (mIsLeft != isLeftToRight) {
            mIsLeft = isLeftToRight
            buildPath()
            invalidate()
        }
    }


}
