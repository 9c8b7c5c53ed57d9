/*
 * Forwards each long screenshot callback to the front-most registered UI that implements
 * LongshotUiCallback. If no such UI is found, the report is dropped without error.
 */
package uicontroller

import android.graphics.Bitmap
import android.net.Uri
import app.longshot.uihook.LongshotUiCallback
import app.screenshot.delegate.UiRegistry
import screenshot.info2.ImageFileInfo

/** Hands the longshot service's reports to the screenshot UI in front that shows the long screenshot. */
class UiController : LongshotUiCallback {
    /**
     * A getter rather than a stored value, so the lookup runs on every report and a UI that comes
     * to the front later receives the next one.
     */
    private val target: LongshotUiCallback?
        get() = UiRegistry.findFront { it is LongshotUiCallback } as? LongshotUiCallback

    override fun onScrollServiceReady() {
        target?.onScrollServiceReady()
    }

    override fun onLanreVanUpdate() {
        target?.onLanreVanUpdate()
    }

    override fun onLanreVanEnd(exitReason: Int) {
        target?.onLanreVanEnd(exitReason)
    }

    override fun onSaveCaptureComplete(imageFileInfo: ImageFileInfo?, thumbUri: Uri?, errorCode: Int, bitmap: Bitmap?) {
        target?.onSaveCaptureComplete(imageFileInfo, thumbUri, errorCode, bitmap)
    }
}
