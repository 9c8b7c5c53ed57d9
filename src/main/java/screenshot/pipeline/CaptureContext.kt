/*
 * Read-only view of one capture: the target's package and class names, the mode, the save result,
 * and the ServiceLocator and Context to use.
 */
package screenshot.pipeline

import android.content.Context
import app.screenshot.request.ServiceLocator
import app.screenshot.util.FileData

interface CaptureContext {

    val isZoomWindowOrTranslating: Boolean

    val className: String

    val packageName: String

    val config: ServiceLocator

    val saveResult: FileData?

    val mode: CaptureMode

    val context: Context

}
