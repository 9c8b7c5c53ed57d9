/*
 * Builds a drag shadow three times the width and height of the dragged content, draws the content
 * in one movable cell of it, and can slide that cell under the finger. onProvideShadowMetrics must
 * run first: it fixes the content size, the starting offset and the touch point that
 * expectOffsetPoint, onDrawShadow and moveTouchPointAlignFinger read. The animation changes only
 * offsetPoint and asks the view to redraw.
 */
package com.oplus.screenshot.ui.widget.floating.shadow

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.view.View
import screenshot.extend.isNonEmptyRect
import com.garberex.appcompat.animation.COUIMoveEaseInterpolator
import log.LogHub
import shadow.ShadowDrawer
import kotlin.math.max

/**
 * point is the touch position in the content, clamped to the content size; size, when given,
 * replaces the view's own width and height.
 */
internal class FloatDragShadowBuilder(view: View, val point: Point, val size: Point? = null, val clipSize: Rect? = null) : View.DragShadowBuilder(view)
{
    companion object {
        private const val TAG = "FloatDragShadowBuilder"
        private const val MOVE_CENTER_DURATION = 350L
    }

    private val globalRealShadowSize = Point()  //切屏以后shadow的大小
    private val globalShadowTouchPoint = Point()    //shadow的触摸点坐标
    private val offsetPoint = PointF()  //创建镜像时候的偏移坐标
    private var isAlignAnimating = false    //是否正在执行居中动画

    /**
     * The offset that puts the content's (or clipSize's) horizontal centre and upper third under
     * the touch point. For 300x600 content and point (50,100), the touch point is (350,700) and
     * this gives (200,500).
     */
    private val expectOffsetPoint: Point    //期望的镜像偏移坐标（即默认居中时候的点）
        get() {
            return if (clipSize != null && clipSize.isNonEmptyRect()) {
                Point(
                    globalShadowTouchPoint.x - (clipSize.left + (clipSize.width() / 2)),
                    globalShadowTouchPoint.y - (clipSize.top + (clipSize.height() / 3)) // 由于DragShadow最终中间那个holdView位于上下1/3点, 所以这里使用1/3
                )
            } else {
                Point(
                    globalShadowTouchPoint.x - (globalRealShadowSize.x / 2),
                    globalShadowTouchPoint.y - (globalRealShadowSize.y / 3) // 由于DragShadow最终中间那个holdView位于上下1/3点, 所以这里使用1/3
                )
            }
        }

    /**
     * Runs at most once per builder, because isAlignAnimating is never cleared here, even when no
     * move is needed.
     */
    fun moveTouchPointAlignFinger() {
        if (isAlignAnimating) {
            return
        }
        isAlignAnimating = true
        val srcOffsetPoint = Point(offsetPoint.x.toInt(), offsetPoint.y.toInt())
        val expectOffsetPoint = expectOffsetPoint
        if (srcOffsetPoint.equals(expectOffsetPoint)) {
            return
        }
        val offsetXDelta = expectOffsetPoint.x - srcOffsetPoint.x
        val offsetYDelta = expectOffsetPoint.y - srcOffsetPoint.y
        // For the example above, an animated value of 0.5 gives an offset of (250,550).
        ValueAnimator.ofFloat(0F, 1F).apply {
            this.addUpdateListener {
                val fromValue = it.animatedValue as Float
                val nextXOffset = srcOffsetPoint.x + (offsetXDelta * fromValue)
                val nextYOffset = srcOffsetPoint.y + (offsetYDelta * fromValue)
                offsetPoint.set(nextXOffset, nextYOffset)
                // Makes the framework call onDrawShadow again with the new offset.
                view?.updateDragShadow(this@FloatDragShadowBuilder)
            }
            this.duration = MOVE_CENTER_DURATION
            this.interpolator = COUIMoveEaseInterpolator()
        }.start()
    }


    /**
     * The canvas is shifted by offsetPoint and clipped to the content size, so only one cell of
     * the tripled shadow is painted. Content that is not a ShadowDrawer is logged and not drawn.
     */
    override fun onDrawShadow(canvas: Canvas) {
        val localView = view
        if (localView == null) {
            LogHub.debugWithThrowable(TAG, "onDrawShadow:error ,no view")
            return
        }
        canvas.save()
        canvas.translate(offsetPoint.x, offsetPoint.y)
        canvas.clipRect(0, 0, globalRealShadowSize.x, globalRealShadowSize.y)
        if (localView is ShadowDrawer) {
            localView.drawShadow(canvas, globalRealShadowSize)
        } else {
            LogHub.debugWithThrowable(TAG, "onDrawShadow:error ,view is not FloatPreviewWidget")
        }
        canvas.restore()
    }

    /**
     * The content starts in the middle cell. For 300x600 content and point (50,100): offset
     * (300,600), touch point (350,700), shadow 900x1800.
     */
    override fun onProvideShadowMetrics(outShadowSize: Point, outShadowTouchPoint: Point) {
        val localView = view
        val localSize = this.size
        if (localView == null) {
            LogHub.debugWithThrowable(TAG, "onProvideShadowMetrics:error ,no view")
            return
        }
        if (localSize == null) {
            outShadowSize.x = max(localView.width, 0)
            outShadowSize.y = max(localView.height, 0)
        } else {
            outShadowSize.x = max(localSize.x, 0)
            outShadowSize.y = max(localSize.y, 0)
        }
        // 初始化offset
        offsetPoint.x = outShadowSize.x.toFloat()
        offsetPoint.y = outShadowSize.y.toFloat()
        //初始化切屏大小
        globalRealShadowSize.x = outShadowSize.x
        globalRealShadowSize.y = outShadowSize.y
        //初始化镜像的触摸点
        outShadowTouchPoint.x = minOf(max(this.point.x, 0), outShadowSize.x) + globalRealShadowSize.x
        outShadowTouchPoint.y = minOf(max(this.point.y, 0), outShadowSize.y) + globalRealShadowSize.y
        //外边View只占区域的1/3
        outShadowSize.x *= 3
        outShadowSize.y *= 3
        //存起来触摸点
        globalShadowTouchPoint.x = outShadowTouchPoint.x
        globalShadowTouchPoint.y = outShadowTouchPoint.y
    }
}
