/*
 * An overlay callback that can be bound to a CanvasHost; setPaintView returns a panel, so calls
 * can chain.
 */
package canvas

import app.overlay.OverlayCallback

interface ToolkitPanel : OverlayCallback {
    fun setPaintView(paintView: CanvasHost): ToolkitPanel
}
