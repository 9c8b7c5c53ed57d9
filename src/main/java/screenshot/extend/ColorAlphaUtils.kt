package screenshot.extend

import android.graphics.Color
import kotlin.math.roundToInt

object ColorAlphaUtils {

    /** [color] with its alpha multiplied by [fraction] (0..1). */
    @JvmStatic
    fun applyAlpha(color: Int, fraction: Float): Int =
        (color and 0x00FFFFFF) or ((Color.alpha(color) * fraction.coerceIn(0f, 1f)).roundToInt() shl 24)
}
