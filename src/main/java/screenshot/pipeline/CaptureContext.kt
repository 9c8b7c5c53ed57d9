package screenshot.pipeline

import android.content.Context
import app.screenshot.request.ServiceLocator
import app.screenshot.util.FileData

interface CaptureContext {

    val isEnabled: Boolean

    val packageName: String

    val taskId: String

    val config: ServiceLocator

    val logger: FileData?

    val mode: CaptureMode

    val context: Context

}
