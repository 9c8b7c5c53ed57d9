package ui.longshot

import android.graphics.Rect

interface LongshotScreen : ScrollableLayer, LongshotFrame {
    override val frame: Rect
    override val visibleBounds: Rect
    fun setBounds(bounds: Rect)
    fun setClipBounds(bounds: Rect)
}
