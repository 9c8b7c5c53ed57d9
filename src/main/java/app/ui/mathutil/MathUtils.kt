/*
 * Rounds to nearest with ties upward (2.5f gives 3, -2.5f gives -2); NaN throws.
 */
package app.ui.mathutil

import kotlin.math.roundToInt

object MathUtils {
    @JvmStatic
    fun toInt(value: Float): Int = value.roundToInt()
}
