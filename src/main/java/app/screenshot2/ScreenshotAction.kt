/*
 * Contract for a screenshot scene action with a millisecond timeout and an availability flag.
 */
package app.screenshot2

interface ScreenshotAction {
    val isUnavailable: Boolean
    fun setTimeout(timeout: Int /*ms*/)
    fun getTimeout(): Int
}
