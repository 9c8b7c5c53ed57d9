/*
 * Describes one synthetic touch event for scrolling, with timing, position, a delay and a
 * wait-for-finish flag. It can be converted to a MotionEvent or handed to material.lanreVan for
 * sending. Instances come from ScrollEventBuilder, which fills missing times from the uptime clock
 * and derives the wait flag from the action when it is not set. equals and hashCode cover every
 * field, and floats are compared through compareTo.
 */
package app.scroll.event

import android.os.SystemClock
import android.view.MotionEvent
import pipeline.PipelineMaterial
import java.text.DecimalFormat

class ScrollEvent(
        val action: Int, private val downTime: Long, private val eventTime: Long,
        val x: Float, val y: Float, val delayTime: Long, val isWaitForFinish: Boolean
) {
    private companion object {
        private val pointFormat = DecimalFormat("####")

        /**
         * Pressure passed to MotionEvent.obtain: 0 for down and cancel, 1 for move, up and any
         * other action.
         */
        private fun getTouchWeight(action: Int): Float = when (action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_CANCEL -> 0F
            else -> 1F
        }

        /**
         * Default for waitForFinish when the builder has none set; only up and cancel count as
         * ending the touch.
         */
        private fun isTouchEnded(action: Int): Boolean = when (action) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> true
            else -> false
        }
    }

    /**
     * 发送该事件
     */
    suspend fun dispatch(material: PipelineMaterial) {
        material.lanreVan.sendEvent(material.context, this)
    }

    fun toMotionEvent(): MotionEvent {
        // Builds a single-pointer event with pressure from getTouchWeight, size 1, no meta state,
        // precision 1 on both axes, device id 0 and edge flags 0.
        return MotionEvent.obtain(
                downTime, eventTime, action, x, y, getTouchWeight(action), 1F, 0, 1F, 1F, 0, 0
        )
    }

    class ScrollEventBuilder(private val action: Int) {
        private var downTime: Long? = null
        private var eventTime: Long? = null
        private var x: Float = 0F
        private var y: Float = 0F
        private var waitForFinish: Boolean? = null
        /**
         * Stays -1 unless setDelayTime is called.
         */
        private var delayTime: Long = -1L

        fun build(): ScrollEvent {
            // Event time defaults to the current uptime and down time defaults to the event time.
            // For example, calling only setEventTime(500) yields downTime 500 and eventTime 500.
            val et = eventTime ?: SystemClock.uptimeMillis()
            val dt = downTime ?: et
            return ScrollEvent(
                    action, dt, et, x, y, delayTime, waitForFinish ?: isTouchEnded(action)
            )
        }

        fun setDelayTime(delayTime: Long): ScrollEventBuilder {
            this.delayTime = delayTime
            return this
        }

        fun setDownTime(downTime: Long): ScrollEventBuilder {
            this.downTime = downTime
            return this
        }

        fun setEventTime(eventTime: Long): ScrollEventBuilder {
            this.eventTime = eventTime
            return this
        }

        fun setPoint(x: Float, y: Float): ScrollEventBuilder {
            this.x = x
            this.y = y
            return this
        }

        fun setWaitForFinish(waitForFinish: Boolean): ScrollEventBuilder {
            this.waitForFinish = waitForFinish
            return this
        }
    }

    override fun hashCode(): Int {
        var result = action.hashCode()
        result = 31 * result + downTime.hashCode()
        result = 31 * result + eventTime.hashCode()
        result = 31 * result + x.hashCode()
        result = 31 * result + y.hashCode()
        result = 31 * result + delayTime.hashCode()
        result = 31 * result + isWaitForFinish.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScrollEvent) return false
        if (action != other.action) return false
        if (downTime != other.downTime) return false
        if (eventTime != other.eventTime) return false
        // compareTo treats NaN as equal to NaN and 0.0 as different from -0.0, which agrees with
        // the Float hashCode used above.
        if (x.compareTo(other.x) != 0) return false
        if (y.compareTo(other.y) != 0) return false
        if (delayTime != other.delayTime) return false
        if (isWaitForFinish != other.isWaitForFinish) return false
        return true
    }

    override fun toString(): String {
        // The #### pattern prints the coordinates without decimals.
        val msg = "[action=${MotionEvent.actionToString(action)}, point=(${pointFormat.format(x)}, ${pointFormat.format(y)})" +
                ", downTime=$downTime, eventTime=$eventTime, delayTime=$delayTime, waitForFinish=$isWaitForFinish]"
        return msg
    }
}
