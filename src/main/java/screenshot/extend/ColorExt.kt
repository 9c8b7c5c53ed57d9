package screenshot.extend

import android.graphics.Color
import kotlin.math.roundToInt

/** This colour with its alpha set to [alpha] (0..1). */
fun Int.withAlpha(alpha: Float): Int =
    Color.argb((alpha.coerceIn(0f, 1f) * 255).roundToInt(), Color.red(this), Color.green(this), Color.blue(this))

/** This colour with its own alpha scaled by [alpha] (0..1). */
fun Int.applyAlpha(alpha: Float): Int = ColorAlphaUtils.applyAlpha(this, alpha)
