/*
 * Drawer that also reports the Rect of its visible bounds.
 */
package ui.longshot

import android.graphics.Rect

interface LongshotFrame : Drawer {
    val visibleBounds: Rect
}
