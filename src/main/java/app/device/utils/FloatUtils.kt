/*
 * Compares floats within a tolerance after widening them through their decimal text.
 */
package app.device.utils

import java.math.BigDecimal
import kotlin.math.abs

object FloatUtils {
    /**
     * Going through the float's string form gives the shortest decimal. For example, 0.1f becomes
     * 0.1 rather than the 0.10000000149011612 a plain widening gives.
     */
    @JvmStatic
    private fun toDouble(value: Float): Double =
        BigDecimal(value.toString()).toDouble()

    /**
     * The check is strict: a difference exactly equal to tolerance counts as outside, and any NaN
     * gives false.
     */
    @JvmStatic
    fun isWithin(value: Double, target: Double, tolerance: Double): Boolean =
        abs(value - target) < tolerance

    @JvmStatic
    fun isEqual(first: Float, second: Float): Boolean =
        isWithinTolerance(first, second, 1e-6f)

    @JvmStatic
    fun isWithinTolerance(
        value: Float,
        target: Float,
        tolerance: Float
    ): Boolean {
        return isWithin(toDouble(value), toDouble(target), toDouble(tolerance))
    }
}
