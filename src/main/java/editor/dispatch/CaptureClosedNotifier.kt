/*
 * Notifier for the preview page closing. The handler ignores id and params, runs onCaptureClosed
 * and always returns null, and both bundle conversions return null. CaptureClosedCallback wraps a
 * lambda, and getVersion reports the NOTIFY_CAPTURE_CLOSED id from FunctionTable.
 */
package editor.dispatch

import android.os.Bundle
import app.scene.bundle.SceneBundleConverter

/**
 * 预览页面退出事件
 */
interface CaptureClosedNotifier: Function2<Int, Map<String, Any?>?, Map<String, Any?>?> {
    abstract class CaptureClosedHandler: CaptureClosedNotifier, SceneBundleConverter {
        abstract fun onCaptureClosed()

        override fun getVersion(): Int = CaptureClosedNotifier.id
        override fun invoke(id: Int, params: Map<String, Any?>?): Map<String, Any?>? =
            onCaptureClosed().let { null }

        override fun bundleToMap(bundle: Bundle?): Map<String, Any?>? = null

        override fun mapToBundle(map: Map<String, Any?>?): Bundle? = null
    }

    class CaptureClosedCallback(private val impl: () -> Unit): CaptureClosedHandler() {
        override fun onCaptureClosed() = impl()
    }

    companion object {
        /**
         * Read once when the companion initializes; id exposes it through a getter.
         */
        private val CAPTURE_CLOSED_ID: Int = FunctionTable.NOTIFY_CAPTURE_CLOSED.id

        val id: Int get() = CAPTURE_CLOSED_ID
    }
}
