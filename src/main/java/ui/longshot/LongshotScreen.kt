/*
 * Scrollable layer and frame whose frame and visible bounds can be set.
 */
package ui.longshot

import android.graphics.Rect

interface LongshotScreen : ScrollableLayer, LongshotFrame {
    fun setFrame(frame: Rect)
    fun setVisibleBounds(bounds: Rect)
}
