/*
 * Notifies a listener that a capture was stored, passing mode, Uri, file info and saved size
 * through a FunctionDispatcher. StoreCaptureClient packs the four values into the props map. The
 * registered StoreCaptureStub unpacks them, calls store and always returns null, so the call
 * yields no result. The client implements StoreCaptureCallback, and StoreCaptureImpl adapts a
 * lambda with the same four parameters.
 */
package screenshot.saver.dispatch

import android.net.Uri
import app.function.dispatch.FunctionDispatcher
import app.util.ObjectCasts.getIntOrDefault
import app.util.ObjectCasts.getObjectOrNull
import screenshot.info2.ImageFileInfo
import screenshot.info2.ScreenshotType

/**
 * 告知截屏内容已经存储
 *
 */
interface StoreCaptureDispatch:
    Function2<Int, Map<String, Any?>?, Map<String, Any?>?> {

    class StoreCaptureClient(private val dispatcher: FunctionDispatcher): StoreCaptureCallback {

        override fun store(
            mode: ScreenshotType, uri: Uri, file: ImageFileInfo,
            captureSavedSize: Int
        ) {
            // The invoke result is dropped; the caller gets no sign whether a stub ran.
            dispatcher.invokeVarargs(functionId,
                CAPTURE_MODE to mode,
                CAPTURE_URI to uri,
                CAPTURE_FILE_INFO to file,
                CAPTURE_SAVED_SIZE to captureSavedSize)
        }
    }

    class StoreCaptureImpl(
        private val impl: (
            captureMode: ScreenshotType, captureUri: Uri, captureFileInfo: ImageFileInfo,
            captureSavedSize: Int
        ) -> Unit): StoreCaptureStub() {

        override fun store(
            mode: ScreenshotType, uri: Uri, file: ImageFileInfo,
            captureSavedSize: Int
        ) {
            impl(mode, uri, file, captureSavedSize)
        }
    }


    fun interface StoreCaptureCallback{
        fun store(captureMode: ScreenshotType, captureUri: Uri,
                  captureFileInfo: ImageFileInfo, captureSavedSize: Int)
    }

    abstract class StoreCaptureStub: StoreCaptureDispatch {

        override fun invoke(id: Int, props: Map<String, Any?>?): Map<String, Any?>? {

            // Mode, Uri and file info are required and read in this order; the first missing one
            // returns null and store is not called.
            val captureMode = getObjectOrNull<ScreenshotType>(props, CAPTURE_MODE)?:return null

            val captureUri = getObjectOrNull<Uri>(props, CAPTURE_URI)?:return null

            val captureFileInfo =
                getObjectOrNull<ImageFileInfo>(props, CAPTURE_FILE_INFO)?:return null

            // Saved size is optional: a client sending 2048 delivers 2048, and a map without the
            // entry delivers -1, so store implementations receive -1 for an unknown size.
            val captureSavedSize = props.getIntOrDefault(CAPTURE_SAVED_SIZE, -1)

            store(captureMode, captureUri, captureFileInfo, captureSavedSize)

            return null
        }


        abstract fun store(captureMode: ScreenshotType, captureUri: Uri,
                  captureFileInfo: ImageFileInfo, captureSavedSize: Int)
    }

    companion object {
        const val CAPTURE_MODE  = "captureMode"

        /**
         * Shares its key string with DeleteCaptureDispatch.CAPTURE_URI.
         */
        const val CAPTURE_URI   = "captureUri"

        const val CAPTURE_FILE_INFO = "captureFileInfo"

        const val CAPTURE_SAVED_SIZE = "captureSavedSize"

        /** 功能呼号 */
        internal val functionId = SaverFunction.STORE_CAPTURE.code
        /**
         * Registers under STORE_CAPTURE's code; register wraps a lambda into StoreCaptureImpl and
         * passes it here.
         */
        fun registerStub(dispatcher: FunctionDispatcher, stub: StoreCaptureStub){
            dispatcher.register(functionId, stub)
        }

        fun register(dispatcher: FunctionDispatcher,
                     impl: (
            captureMode: ScreenshotType, captureUri: Uri, captureFileInfo: ImageFileInfo,
            captureSavedSize: Int
        ) -> Unit) {
            registerStub(dispatcher, StoreCaptureImpl(impl))
        }

        fun unregister(dispatcher: FunctionDispatcher){
            dispatcher.unregister(functionId)
        }
    }
}
