/*
 * Provides tolerance-based float comparisons and a division that returns 0 for a zero divisor.
 * They sit in an object callable statically from Java, with top-level Float extensions that
 * forward to it or repeat its arithmetic. Most checks default to a tolerance of 0.001, so values
 * that close count as equal and differences must exceed it to count as less or greater.
 */
package app.geometry

import kotlin.math.abs
import kotlin.math.roundToInt

object FloatCompareUtil {
    @JvmStatic
    fun isNotEqualWithin(
        f1: Float, f2: Float,
        precision: Float = 0.001f,
    ): Boolean {
        return !isEqualWithin(f1, f2, precision)
    }

    /**
     * The check is strict, so a value of 0.0005 is not positive under the default precision.
     */
    @JvmStatic
    fun isPositive(value: Float, precision: Float = 0.001f): Boolean = value > precision

    fun isEqualWithin(f1: Float, f2: Float, precision: Float = 0.001f): Boolean {
        // The bound is inclusive, so a difference of exactly precision still counts as equal.
        return abs(f1 - f2) <= precision
    }

    fun isEqualTo(f1: Float, f2: Float): Boolean = isEqualWithin(f1, f2)

    @JvmStatic
    fun isWithinRange(value: Float, center: Float, offset: Float): Boolean {
        // Both ends are inclusive: the value lies in [center - offset, center + offset].
        return value <= center + offset && center - offset <= value
    }

    @JvmStatic
    fun isWithinRangeLeftRight(value: Float, center: Float, left: Float, right: Float): Boolean {
        return value <= center + right && center - left <= value
    }

    @JvmStatic
    fun isWithinRangeRightLeft(value: Float, left: Float, right: Float, offset: Float): Boolean {
        return value <= right + offset && left - offset <= value
    }

    /**
     * 判断"val1"是否比"val2"小，且差值超过step的多倍
     */
    @JvmStatic
    fun isBelowByMultipleSteps(
        val1: Float, val2: Float, step: Float = 0.001f,
    ): Boolean {
        // The gap must exceed one step and must round to at least two steps, which in effect means
        // at least 1.5 steps. With step 0.001, a gap of 0.0014 rounds to 1 and gives false, while
        // a gap of 0.0016 rounds to 2 and gives true. A step of 0 always gives false, because
        // safeDivide returns 0.
        return val2 - val1 > step && 1 < safeDivide(abs(val2 - val1), step).roundToInt()
    }

    @JvmStatic
    fun isAboveByMultipleSteps(
        val1: Float, val2: Float, step: Float = 0.001f,
    ): Boolean {
        return val1 - val2 > step && 1 < safeDivide(abs(val1 - val2), step).roundToInt()
    }

    @JvmStatic
    fun safeDivide(dividend: Float, divisor: Float): Float {
        // Only an exact zero divisor is caught; a tiny non-zero divisor still divides normally.
        if (0f == divisor) {
            return 0f
        }
        return dividend / divisor
    }
}

fun Float.isEqualWithin(other: Float, precision: Float = 0.001f): Boolean =
    FloatCompareUtil.isEqualWithin(this, other, precision)

fun Float.isNotEqualWithin(other: Float, precision: Float = 0.001f): Boolean =
    FloatCompareUtil.isNotEqualWithin(this, other, precision)

fun Float.isAlmostEqual(other: Float): Boolean = isEqualWithin(other)

/** Whether this value is smaller than [other] by more than [precision]. */
fun Float.isLessWithin(other: Float, precision: Float = 0.001f): Boolean = other - this > precision

/**
 * True only when this is below other by more than 0.001.
 */
fun Float.lessThan(other: Float): Boolean = isLessWithin(other)

/**
 * True only when this exceeds other by more than 0.001.
 */
fun Float.greaterThan(other: Float): Boolean = other.isLessWithin(this)

fun safeDivide(dividend: Float, divisor: Float): Float = FloatCompareUtil.safeDivide(dividend, divisor)

/**
 * Accepts values that fall short of other by less than precision. For example, 0.9995 is at least
 * 1 with the default, but 0.999 is not, since the test is strict.
 */
fun Float.isAtLeastWithin(other: Float, precision: Float = 0.001f): Boolean = this - other > -precision

fun Float.isAtMostWithin(other: Float, precision: Float = 0.001f): Boolean = other - this > -precision
