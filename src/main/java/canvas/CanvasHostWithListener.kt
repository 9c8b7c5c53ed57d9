package canvas

import app.overlay.OverlayCallback

interface CanvasHostWithListener : OverlayCallback {
    fun setPaintView(paintView: CanvasHost): CanvasHostWithListener
}
