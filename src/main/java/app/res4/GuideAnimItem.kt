package app.res4

/**
 * Immutable bundle of guide text, title, light and dark animation ids, asset folder and repeat
 * limit.
 */
data class GuideAnimItem(
    val textId: Int,
    val titleId: Int,
    val animId: Int,
    val assetsPath: String,
    val animIdInDark: Int,
    val autoRepeatLimit: Int,
)
