/*
 * Contract for a layer that draws on a Canvas, takes paint settings and can be released.
 */
package app.privacy.ui

import android.graphics.Canvas
import android.graphics.Paint
import app.overlay.OperationPath

interface DrawableLayer {
    fun draw(canvas: Canvas, paint: Paint)

    fun release()
    fun applyPaint(paint: Paint, onDrawingParamsChanged: (OperationPath) -> Unit)
}
