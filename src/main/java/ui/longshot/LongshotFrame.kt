package ui.longshot

import android.graphics.Rect

interface LongshotFrame : Drawer, Bounded {
    val visibleBounds: Rect
}
