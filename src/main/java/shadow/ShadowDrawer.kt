/*
 * Draws a shadow centred on a point onto a canvas that may be null.
 */
package shadow

import android.graphics.Canvas
import android.graphics.Point

interface ShadowDrawer {
    fun drawShadow(canvas: Canvas?, centerPoint: Point)
}
