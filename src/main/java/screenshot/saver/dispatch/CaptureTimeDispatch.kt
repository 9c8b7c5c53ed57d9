/*
 * Routes the capture-time query through a FunctionDispatcher under one fixed function id. The
 * provider registers a stub, either its own subclass or a lambda wrapped in CaptureTimeImpl. The
 * client invokes the id with no arguments and reads an ImageTimeInfo back from the result map
 * under CAPTURE_TIME. Register before a client fetches, and unregister to remove the entry.
 */
package screenshot.saver.dispatch

import app.function.dispatch.FunctionDispatcher
import app.util.ObjectCasts.getObjectOrNull
import screenshot.info2.ImageTimeInfo

/**
 * 提供一个截屏时间
 *
 */
interface CaptureTimeDispatch:
    Function2<Int, Map<String, Any?>?, Map<String, Any?>?> {

    abstract class CaptureTimeStub: CaptureTimeDispatch {
        /**
         * Ignores both id and props, so every call runs obtain and returns a map with exactly one
         * entry.
         */
        override fun invoke(id: Int, props: Map<String, Any?>?): Map<String, Any?>? {
            val impl = obtain()

            return mapOf(
                CAPTURE_TIME to impl
            )
        }

        abstract fun obtain():ImageTimeInfo
    }

    class CaptureTimeClient(private val dispatcher: FunctionDispatcher) {
        fun fetch(): ImageTimeInfo? {
            return getObjectOrNull(
                dispatcher.invoke(functionId), CAPTURE_TIME)
        }
    }

    class CaptureTimeImpl(private val impl: ()-> ImageTimeInfo): CaptureTimeStub() {
        override fun obtain(): ImageTimeInfo {
            return impl()
        }
    }

    companion object {
        const val CAPTURE_TIME = "captureTime"

        /** 功能呼号 */
        internal val functionId = SaverFunction.OBTAIN_CAPTURE_TIME.code

        fun registerStub(dispatcher: FunctionDispatcher, stub: CaptureTimeStub){
            dispatcher.register(functionId, stub)
        }

        fun register(dispatcher: FunctionDispatcher, impl: ()-> ImageTimeInfo){
            registerStub(dispatcher, CaptureTimeImpl(impl))
        }

        fun unregister(dispatcher: FunctionDispatcher){
            dispatcher.unregister(functionId)
        }
    }
}
