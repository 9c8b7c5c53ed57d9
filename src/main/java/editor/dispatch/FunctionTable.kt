package editor.dispatch

import android.net.Uri
import screenshot.dispatch.DispatcherModule

/**
 * The functions the editor process calls on the capture side, each with its id, kind and the
 * provider that serves it.
 */
enum class FunctionTable(
    private val module: DispatcherModule,
    val type: TargetType,
    val functionName: String
) {
    NOTIFY_EDITOR_STARTED(DispatcherModule.EDITOR_TO_CAPTURE, TargetType.CALLBACK, "notifyEditorStarted"),
    NOTIFY_CAPTURE_CLOSED(DispatcherModule.EDITOR_TO_CAPTURE, TargetType.MODULE, "notifyCaptureClosed");

    val id: Int get() = module.idBase + ordinal

    val uri: Uri get() = type.resolveUri(module)
}
