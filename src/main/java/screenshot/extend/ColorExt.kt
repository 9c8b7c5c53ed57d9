package screenshot.extend

/** This colour with its alpha set to [alpha] (0..1). */
fun Int.withAlpha(alpha: Float): Int = ColorAlphaUtils.withAlpha(this, alpha)

/** This colour with its own alpha scaled by [alpha] (0..1). */
fun Int.applyAlpha(alpha: Float): Int = ColorAlphaUtils.applyAlpha(this, alpha)
