/*
 * Routes deleting one capture by Uri through a FunctionDispatcher. The client packs the Uri under
 * CAPTURE_URI. The registered stub unpacks it, runs delete and returns the count under
 * DELETED_NUM. The client implements UriDeleter, so code holding a UriDeleter can call across the
 * dispatcher without knowing it.
 */
package screenshot.saver.dispatch

import android.net.Uri
import app.function.dispatch.FunctionDispatcher
import app.util.ObjectCasts.getIntOrDefault
import app.util.ObjectCasts.getObjectOrNull

/**
 * 删除一条截屏内容
 *
 */
interface DeleteCaptureDispatch:
    Function2<Int, Map<String, Any?>?, Map<String, Any?>?> {

    abstract class DeleteCaptureStub: DeleteCaptureDispatch{
        override fun invoke(id: Int, props: Map<String, Any?>?): Map<String, Any?>? {
            // With no Uri under CAPTURE_URI, the stub returns null and delete never runs.
            val uri = getObjectOrNull<Uri>(props, CAPTURE_URI)?:return null

            val impl = delete(uri)

            return mapOf(
                DELETED_NUM to impl
            )
        }

        abstract fun delete(captureUri: Uri): Int
    }

    class DeleteCaptureClient(private val dispatcher: FunctionDispatcher): UriDeleter {
        override fun delete(uri: Uri): Int {
            val map = dispatcher.invokeVarargs(
                functionId, CAPTURE_URI to uri)

            // -1 is the fallback when the result lacks DELETED_NUM, as after the stub's null
            // return for a missing Uri; a count such as 3 from delete passes through as 3.
            return map.getIntOrDefault(DELETED_NUM, -1)
        }
    }

    class DeleteCaptureImpl(private val impl: (Uri)->Int): DeleteCaptureStub() {
        override fun delete(uri: Uri): Int {
            return impl(uri)
        }
    }

    fun interface UriDeleter{
        fun delete(captureUri: Uri):Int
    }

    companion object {
        /**
         * Same key string as StoreCaptureDispatch.CAPTURE_URI.
         */
        const val CAPTURE_URI = "captureUri"

        const val DELETED_NUM = "deletedNum"

        /** 功能呼号 */
        internal val functionId = SaverFunction.DELETE_CAPTURE.code

        fun registerStub(dispatcher: FunctionDispatcher, stub: DeleteCaptureStub){
            dispatcher.register(functionId, stub)
        }

        fun register(dispatcher: FunctionDispatcher, impl: (Uri)->Int){
            registerStub(dispatcher, DeleteCaptureImpl(impl))
        }

        fun unregister(dispatcher: FunctionDispatcher){
            dispatcher.unregister(functionId)
        }
    }
}
