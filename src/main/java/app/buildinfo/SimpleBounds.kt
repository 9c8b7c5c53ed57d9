/*
 * Holds an unchangeable start and end pair. It counts as equal to any Bounds whose ends pass
 * FloatUtils.isEqual, and it prints as [start, end].
 */
package app.buildinfo

import app.device.utils.FloatUtils

open class SimpleBounds(override val start: Float, override val end: Float) : Bounds {
    override fun equals(other: Any?): Boolean {
        return if (other is Bounds) {
            FloatUtils.isEqual(start, other.start) && FloatUtils.isEqual(end, other.end)
        } else {
            // For anything that is not a Bounds, this falls back to the identity check from Any.
            super.equals(other)
        }
    }

    override fun hashCode(): Int {
        var ret = 0
        ret = 31 * ret + start.hashCode()
        ret = 31 * ret + end.hashCode()
        return ret
    }

    override fun toString(): String {
        return "[$start, $end]"
    }
}
