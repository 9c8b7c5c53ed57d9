/*
 * Declares a controller that attaches to a root view, binds an action target and runs recognition
 * or a download, reporting through callbacks; progress may arrive as null.
 */
package capture.view

import android.graphics.Bitmap
import android.view.View
import app.overlay.ActionInfo

interface OcrController {
    fun attachView(rootView: View?)
    fun startRecognition(actionInfo: ActionInfo?, onFinished: () -> Unit)
    fun updateScanline()
    fun startDownload(actionInfo: ActionInfo?, onProgress: (Int?) -> Unit)
    fun reset()

    fun setPreview(preview: Bitmap)

    fun setOnFinished(block: () -> Unit)

    fun bindTarget(actionInfo: ActionInfo?)

    fun setOnStateChanged(block: (Boolean) -> Unit)

    fun getView(): View

    fun release()
}
