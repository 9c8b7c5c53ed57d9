/*
 * Sized, bounded item that draws a source Rect into a destination Rect.
 */
package ui.longshot

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect

interface Renderable : Sized, Bounded {
    fun drawFrame(canvas: Canvas, src: Rect, dst: Rect, paint: Paint?)
}
