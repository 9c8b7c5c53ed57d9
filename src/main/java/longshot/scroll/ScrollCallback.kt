/*
 * Defines how the preview side reports touching and scroll actions, and reads cache size and
 * stitch-end state.
 */
package longshot.scroll

import android.graphics.Point

interface ScrollCallback {

    val scrollShotCacheSize: Point

    val isStitchEnd: Boolean

    fun reportTouching(isTouching: Boolean)

    /**
     * Nullable, so a caller may report no action.
     */
    fun reportScrollAction(scrollAction: ScrollAction?)

    enum class ScrollAction {
        SCROLL_AUTO,
        SCROLL_MANUAL,
        SCROLL_END
    }
}
