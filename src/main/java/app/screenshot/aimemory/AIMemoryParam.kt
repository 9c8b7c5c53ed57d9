package app.screenshot.aimemory

/**
 * @ClassName AIMemoryParam
 *
 */
data class AIMemoryParam(
    val normalEnable: Boolean, val longEnable: Boolean, val areaEnable: Boolean
)
