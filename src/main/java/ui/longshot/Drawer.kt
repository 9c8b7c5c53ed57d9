package ui.longshot

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect

interface Drawer : Scrollable, Visibility, Toggleable {
    fun drawTo(canvas: Canvas, mapping: Rect, paint: Paint? = null)
    fun drawLayer(canvas: Canvas, rendererId: Int, scale: Rect, paint: Paint)
}
