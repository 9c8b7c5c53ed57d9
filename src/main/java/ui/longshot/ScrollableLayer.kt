/*
 * Scroller, Layered and Lifecycle combined, adding a source Bitmap, a layered drawer, a writable
 * stitched flag and drawTo2.
 */
package ui.longshot

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect

interface ScrollableLayer : Scroller, Layered, Lifecycle {
    val layeredDrawer: Layered
    val sourceBitmap: Bitmap
    override var isStitched: Boolean
    fun drawTo2(canvas: Canvas, bounds: Rect, paint: Paint?)
}
