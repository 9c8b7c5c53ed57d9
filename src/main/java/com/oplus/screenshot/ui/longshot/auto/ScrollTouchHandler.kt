/*
 * Turns raw touch events into vertical scroll offsets for an AutoScrollShotView, damping drags
 * past either edge, running flings and springing the content back into range. onHandleTouchEvent
 * feeds events to a GestureHandler, which calls back into onDown, onScroll, onFling and onRelease.
 * Offsets reach the TouchListener either per drag event or per animation frame, from a FlingRunner
 * or a SpringRunner that repost themselves on the view. The handler's touchMode is mirrored to the
 * view through setMode, and view.isScrollBack decides whether a release or a running fling hands
 * over to the spring.
 */
package com.oplus.screenshot.ui.longshot.auto

import android.content.Context
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.animation.Interpolator
import com.oplus.screenshot.ui.view.GestureHandler
import com.oplus.screenshot.ui.view.OperationListener
import com.oplus.screenshot.ui.widget.longshot.AutoScrollShotView
import debuglog.printDebug
import app.ui.mathutil.EffectMath
import app.geometry.lessThan as isLessThan
import kotlin.math.roundToInt
import logging.DebugLog

/***
 * 滚动事件处理类
 */
class ScrollTouchHandler(
    private val view: AutoScrollShotView,
    private val listener: TouchListener
) : OperationListener() {

    /***
     * 触摸滚动回调
     */
    interface TouchListener{
        /**
         * 滚动的效果
         */
        fun onScrollOffset(offset: Float,isFrom: Boolean = true): Boolean

        /**
         * onTouchStart is sent from onDown, onTouchIdle when no fling or spring is left to run,
         * and onSpringVibrate with a phase tag naming the caller.
         */
        fun onTouchStart()
        fun onTouchIdle()
        fun onSpringVibrate(phase: String)
    }

    private companion object {
        private const val TAG = "ScrollTouchHandler"
        private const val DEBUG_VERBOSE = true

        /**
         * 垂直上下滑动离边界的回弹张力
         */
        private const val VERTICAL_SPRING_BACK_TENSION_MULTIPLE = 2.150f

    }

    /**
     * Set in onDown and cleared in onRelease; onScroll ignores events while it is false.
     */
    var isTouched = false
    private var lastMotionY = 0
    // 组件数据
    private val motionDetector = GestureHandler(view.context, this).apply {
        setLongPressEnabled(false)
    }

    // 五次方缓出插值
    private val quinticInterpolator = Interpolator { input ->
        val t = input - 1.0f
        // With t = input - 1, this gives t^5 + 1. For input 0.5, t = -0.5, so the result is 1 -
        // 0.03125 = 0.96875, which front-loads the motion. The fling scroller uses it.
        t * t * t * t * t + 1.0f
    }

    private val flingRunner = FlingRunner(view.context)
    private val springRunner = SpringRunner(view.context)

    /**
     * 当前触摸的状态
     */
     var touchMode= 3

    /**
     * Stops both runners, removing any frame still posted on the view, so neither keeps sending
     * offsets.
     */
    fun abortSpring() {
        springRunner.stopSpring()
        flingRunner.stopFling()
    }

    override fun onDown(event: MotionEvent): Boolean {
        DebugLog.verbose(DEBUG_VERBOSE).printDebug(TAG, "onDown") {
            "event=$event"
        }
        // A new touch takes over from any animation in progress, so no runner keeps posting
        // offsets during the drag.
        flingRunner.stopFling()
        springRunner.stopSpring()

        isTouched = true

        // 设置为初始状态
        setMode(0)

        listener.onTouchStart()
        lastMotionY = event.y.toInt()
        return true
    }

    /**
     * onFling：手离开屏幕时，手的移动速度较大时触发
     */
    override fun onFling(e1: MotionEvent?, event2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        DebugLog.general().printDebug(TAG, "onFling") {
            "velocityX=$velocityX, velocityY=$velocityY, event1=$e1, event2=$event2"
        }
        // The velocity is truncated to an Int. If no fling starts (zero velocity or
        // view.isScrollBack), no runner will later report idle, so idle is reported here.
        val playStarted = flingRunner.startFling(velocityY.toInt())
        if (!playStarted) {
            DebugLog.verbose(DEBUG_VERBOSE).printDebug(TAG, "onFling") {
                "trigger idle since fling is not start"
            }
            listener.onTouchIdle()
        }
        return true
    }

    /**
     * This is the entry point for raw events. The detector dispatches them to the overrides in
     * this class.
     */
    fun onHandleTouchEvent(event: MotionEvent?): Boolean {
        DebugLog.verbose(DEBUG_VERBOSE).printDebug(TAG, "onHandleTouchEvent") {
            "event=$event"
        }
        return motionDetector.onTouchEvent(event)
    }


    override fun onRelease(event: MotionEvent): Boolean {
        DebugLog.verbose(DEBUG_VERBOSE).printDebug(TAG, "onRelease") {
            "event=$event"
        }
        isTouched = false
        DebugLog.general().printDebug(TAG, "onRelease") {
            "touchMode=$touchMode"
        }
        // While the view reports isScrollBack and the mode is not 3, a release resets the mode to
        // 0, cancels any fling and animates back into range.
        if (view.isScrollBack && touchMode != 3) {
            setMode(0)
            flingRunner.stopFling()
            springBack("onRelease")
            listener.onSpringVibrate("onRelease")
        } else {
            // A running fling reports idle itself when it ends, so idle is sent here only when
            // none is running.
            if (!flingRunner.isFlinging) {
                DebugLog.verbose(DEBUG_VERBOSE).printDebug(TAG, "onRelease") {
                    "trigger idle since fling is not running"
                }
                // 此时并没有Fling，则说明处于Idle状态
                listener.onTouchIdle()
            }
        }

        return true
    }

    override fun onScroll(e1: MotionEvent?, event2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        if (!isTouched) return false

        // distanceY is the detector's per-event distance, damped near the bounds before it is
        // passed on.
        val offset = overScroll(distanceY)

        listener.onScrollOffset(offset)
        return true
    }

    /**
     * Above the top (overScroll < 0), the overshoot is the negative scroll value. Below the bottom
     * (overScroll >= bottomLimit), it is scroll - bottomLimit, e.g. 1500 - 1200 = 300. In both
     * cases delta is rescaled by EffectMath.computeScale against the measured height. Inside the
     * bounds, distanceY is returned unchanged. Both values are rounded to Int first, so fractional
     * distances are lost when damping.
     */
    fun overScroll(distanceY: Float) : Float{
        var delta = distanceY
        val scroll = view.overScroll
        //上边界Rubberband效果
        if (scroll.isLessThan(0f)) {
            delta = EffectMath.computeScale(delta.roundToInt(), scroll.roundToInt(), view.getMeasuredHeight()).toFloat()
        } else if (scroll >= view.bottomLimit) {
            // 下边界的Rubberband效果
            val diff = scroll.roundToInt() - view.bottomLimit
            delta = EffectMath.computeScale(delta.roundToInt(), diff.roundToInt(), view.getMeasuredHeight()).toFloat()
        }
        DebugLog.trace(TAG, "overScroll") {
            "distanceY=$distanceY, delta=$delta;scroll=${scroll}"
        }
        return delta
    }

    /**
     * Keeps the field and the view's mode in step, so mode changes should go through here.
     */
    fun setMode(touchMode: Int ) {
        this.touchMode = touchMode
        view.setTouchMode(touchMode)
    }

    /***
     * y轴回弹
     */
    fun springBack(action: String) {
        // The vibrate callback fires before the spring starts. A release therefore sends both a
        // "springBack" and an "onRelease" phase.
        listener.onSpringVibrate("springBack")
        springRunner.startSpring(action)
    }




    /**
     * 滑动的Runner，使用SpringOverScroller处理惯性滑动
     */
    inner class FlingRunner(context: Context): Runnable{

        /**
         * This is true from startFling until endFling. onRelease reads it to decide whether to
         * report idle.
         */
        var isFlinging = false
            private set

        // 滑动相关属性
        private val scroller = SpringOverScroller(context).apply {
            this.setSpringBackTensionMultiple(VERTICAL_SPRING_BACK_TENSION_MULTIPLE)
            this.setInterpolator(quinticInterpolator)
            this.setFlingFriction(ViewConfiguration.getScrollFriction())
        }

        /**
         * Holds the scroller position at the previous frame. Each frame's delta is taken against
         * it.
         */
        var lastFlingY = 0
            private set

        fun endFling(reason: String) {
            DebugLog.general().printDebug(TAG, "FlingRunner") {
                "endFling: $reason"
            }
            // Resetting to 0 matches the 0 origin that startFling passes to the scroller.
            scroller.forceFinished(true)
            lastFlingY = 0
            isFlinging = false
        }

        fun startFling(initialVelocity: Int): Boolean {
            DebugLog.general().printDebug(TAG, "FlingRunner") {
                "startUsingVelocity: initialVelocity=$initialVelocity"
            }
            if (initialVelocity == 0){
                return false
            }

            if (view.isScrollBack) return false

            scroller.setRefreshRate(view.display.refreshRate)

            // Removes any frame already posted, so only one chain of run calls is active.
            view.removeCallbacks(this)
            isFlinging = true

            // The fling runs in relative coordinates from 0. Its upper y bound is the remaining
            // distance, e.g. maxOffset 5000 with currentOffset 1200.4 gives 5000 - 1200 = 3800.
            val max = view.maxOffset-view.currentOffset.roundToInt()
            lastFlingY = 0

            DebugLog.general().printDebug(TAG, "FlingRunner") {
                "startUsingVelocity: lastFlingY=$lastFlingY;max=$max"
            }

            // x stays at 0. y starts at 0 and is bounded to 0..max.
            scroller.fling(0,lastFlingY,0, initialVelocity, 0, Int.MAX_VALUE, 0, max)
            view.post(this)

            return true
        }

        /**
         * stop the fling
         */
        fun stopFling() {
            view.removeCallbacks(this)
            endFling("stop")
        }


        override fun run() {
            //执行滚动，scroller中的处理
            val more = scroller.computeScrollOffset()
            val y = scroller.getCOUICurrY()
            // The sign is inverted relative to scroller travel: last 100 and y 140 give delta -40.
            val delta = lastFlingY - y

            val updated = listener.onScrollOffset(delta.toFloat())

            DebugLog.trace(TAG, "FlingRunner") {
                "run: more=$more, y=$y, delta=$delta, updated=$updated ,lastY = $lastFlingY "
            }

            // If the view goes past its bounds mid-fling, the fling stops and the spring takes
            // over from the current offset.
            if (view.isScrollBack) {
                stopFling()
                // 如果是"滑动过程"中窗口的滑动，需要继续执行回弹操作
                springBack("spring back")
            } else {
                // The fling continues only while the scroller has more and the listener accepted
                // the offset. A rejected offset ends it early and reports idle.
                if (more && updated) {
                    lastFlingY = y
                    view.post(this)
                } else {
                    // 结束滑动
                    endFling("no more")
                    listener.onTouchIdle()
                }
            }

        }

    }

    inner class SpringRunner(context: Context): Runnable{
        /**
         * Unlike the fling, this tracks the view's absolute offset, starting from currentOffset.
         */
        var lastSpringY = 0
            private set

        private val scroller = SpringOverScroller(context).apply {
            this.setSpringBackTensionMultiple(VERTICAL_SPRING_BACK_TENSION_MULTIPLE)
        }

        private var action: String? = null
        private var isSpringing = false

        fun endSpring(reason: String) {
            DebugLog.general().printDebug(TAG, "SpringRunnable") {
                "endFling: $reason"
            }
            scroller.forceFinished(true)
            lastSpringY = 0
            isSpringing = false
        }

        fun startSpring(
            action: String?,
        ) {
            this.action = action
            val max = view.maxOffset
            lastSpringY = view.currentOffset.roundToInt()
            scroller.setRefreshRate(view.display.refreshRate)
            // Animates from the current offset back into 0..maxOffset. The result is only logged,
            // and the first frame is posted regardless.
            val started = scroller.springBack(0,lastSpringY,0,0,0,max)
            DebugLog.general().printDebug(TAG, "SpringRunnable") {
                "setAction:($started) $lastSpringY;$max "
            }
            view.post(this)
        }

        /**
         * stop the spring
         */
        fun stopSpring() {
            view.removeCallbacks(this)
            endSpring("stop")
        }

        override fun run() {
            val more = scroller.computeScrollOffset()
            val y = scroller.getCOUICurrY()
            // Because y is absolute, delta is y - last: last 5200 and y 5150 give -50. The call
            // passes false for isFrom.
            val delta = y - lastSpringY

            val updated = listener.onScrollOffset(delta.toFloat(), false)

            val newY = view.currentOffset.roundToInt()

            // The mode is forced to 0 on every spring frame.
            setMode(0)

            DebugLog.trace(TAG, "SpringRunnable") {
                "run: y=$y, delta=$delta, updated=$updated ,lasty = $lastSpringY"+
                        ",more=$more ==>$newY"
            }

                // Unlike the fling, the spring ignores the listener's return value and runs until
                // the scroller finishes, then reports idle.
                if (more) {
                    lastSpringY = y
                    view.post(this)
                } else {
                    // 结束回弹
                    endSpring("no more")

                    listener.onTouchIdle()
                }
        }
    }

}
