package screenshot.extend

import android.graphics.Color
import kotlin.math.roundToInt

object ColorAlphaUtils {

    /** [color] with its alpha multiplied by [fraction] (0..1). */
    @JvmStatic
    fun applyAlpha(color: Int, fraction: Float): Int =
        (color and 0x00FFFFFF) or ((Color.alpha(color) * fraction.coerceIn(0f, 1f)).roundToInt() shl 24)

    /** [color] with an alpha of [alpha] (0..1). */
    @JvmStatic
    fun withAlpha(color: Int, alpha: Float): Int =
        (color and 0x00FFFFFF) or ((alpha.coerceIn(0f, 1f) * 255).roundToInt() shl 24)
}

/** This colour with its alpha multiplied by [fraction] (0..1). */
fun Int.multiplyAlpha(fraction: Float): Int = ColorAlphaUtils.applyAlpha(this, fraction)
