/*
 * Draws a drawable resource as a canvas layer that fills the host view and follows the view's
 * drawable state. The drawable is loaded once, sized on each draw, and state updates from the
 * layer system are ignored.
 */
package com.oplus.screenshot.editor.menu.widget

import android.graphics.Canvas
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import app.overlay.ActionInfo
import app.overlay.CanvasLayer
import app.overlay.LayerState
import app.result.doNothing

class BackgroundDrawer(
    private val view: View,
    @DrawableRes drawableRes: Int
) : CanvasLayer {

    /**
     * May be null if the resource cannot be loaded, and then every drawOn call draws nothing.
     */
    private val drawable = ContextCompat.getDrawable(view.context, drawableRes)

    override fun updateState(
        visible: Boolean, state: LayerState
    ) {
        doNothing()
    }

    override fun drawOn(canvas: Canvas, info: ActionInfo) {
        // Bounds are reset on every draw so the drawable tracks the view's current size.
        drawable?.setBounds(0, 0, view.width, view.height)
        drawable?.state = view.drawableState
        drawable?.draw(canvas)
    }
}
