/*
 * Contract for a scrollable, bounded slice that draws into a Canvas destination Rect, whole or as
 * an offset layer.
 */
package ui.longshot

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect

interface Drawer : Scrollable, Bounded, SliceDrawingState {
    val index: Int
    val isStitched: Boolean
    val drawer: Drawer
    fun drawTo(canvas: Canvas, dst: Rect, paint: Paint? = null)
    fun drawLayer(canvas: Canvas, offset: Int, dst: Rect, paint: Paint?)
}
