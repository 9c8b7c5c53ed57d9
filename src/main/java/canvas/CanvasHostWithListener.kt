package canvas

import app.overlay.OverlayCallback

interface CanvasHostWithListener : OverlayCallback {
    fun setListener(listener: CanvasHost): CanvasHostWithListener
}
