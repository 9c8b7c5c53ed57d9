/*
 * Carries a save request across a FunctionDispatcher. SaveClient packs the coroutine scope,
 * screenshot type, Bundle args and optional save callback into the props map. The registered
 * SaveStub unpacks them, calls save and returns the Boolean under IS_SUCCESS. Scope, mode and args
 * are required, while the callback may be null. register wraps a plain lambda in SaveImpl;
 * registerStub takes a ready stub subclass.
 */
package screenshot.saver.dispatch

import android.os.Bundle
import app.function.dispatch.FunctionDispatcher
import app.util.ObjectCasts.getBooleanOrDefault
import app.util.ObjectCasts.getObjectOrNull
import kotlinx.coroutines.CoroutineScope
import screenshot.info2.ScreenshotType
import screenshot.scene.hook.ImageSaveCallback

/**
 * 开始生成截屏内容
 */
interface SaveDispatch:
    Function2<Int, Map<String, Any?>?, Map<String, Any?>?> {

    abstract class SaveStub: SaveDispatch {
        override fun invoke(id: Int, props: Map<String, Any?>?): Map<String, Any?>? {
            // Scope, mode and args are read in this order, and the first missing one returns null
            // before save runs, so the client then falls back to false.
            val runningScope = getObjectOrNull<CoroutineScope>(props, RUNNING_SCOPE)
                ?:return null
            val mode = getObjectOrNull<ScreenshotType>(props, REQUEST_MODE)
                ?:return null
            val args = getObjectOrNull<Bundle>(props, REQUEST_ARGS)
                ?:return null
            // Optional: when the entry is absent or null, save still runs with a null callback.
            val saveCallback = getObjectOrNull<ImageSaveCallback?>(props, SAVE_CALLBACK)

            val impl = save(
                runningScope = runningScope,
                mode = mode,
                args = args,
                saveCallback = saveCallback,
            )

            return mapOf(
                IS_SUCCESS to impl,
            )
        }

        abstract fun save(
            runningScope: CoroutineScope,
            mode: ScreenshotType,
            args: Bundle,
            saveCallback: ImageSaveCallback?
        ): Boolean
    }

    class SaveClient(private val dispatcher: FunctionDispatcher){

        fun save(
            runningScope: CoroutineScope,
            mode: ScreenshotType,
            args: Bundle,
            saveCallback: ImageSaveCallback?
        ): Boolean {
            // Keys must be the same constants SaveStub reads; a null saveCallback is still sent as
            // its own entry.
            val map = dispatcher.invokeVarargs(functionId,
                RUNNING_SCOPE to runningScope,
                REQUEST_MODE to mode,
                REQUEST_ARGS to args,
                SAVE_CALLBACK to saveCallback
            )

            // false is the fallback whenever the result map holds no IS_SUCCESS value, including
            // when the stub rejected missing arguments.
            return map.getBooleanOrDefault(IS_SUCCESS, false)
        }
    }

    class SaveImpl(
        private val impl: (
            runningScope: CoroutineScope,
            mode: ScreenshotType,
            args: Bundle,
            saveCallback: ImageSaveCallback?
        ) -> Boolean): SaveStub() {

        override fun save(
            runningScope: CoroutineScope,
            mode: ScreenshotType,
            args: Bundle,
            saveCallback: ImageSaveCallback?
        ): Boolean {
            return impl(runningScope, mode, args, saveCallback)
        }
    }

    companion object {
        const val RUNNING_SCOPE = "runningScope"

        const val REQUEST_MODE = "requestMode"

        const val REQUEST_ARGS = "requestArgs"

        const val SAVE_CALLBACK = "saveCallback"

        const val IS_SUCCESS = "isSuccess"

        /** 功能呼号 */
        internal val functionId = SaverFunction.START_SAVE.code
        fun registerStub(dispatcher: FunctionDispatcher, stub: SaveStub){
            dispatcher.register(functionId, stub)
        }

        fun register(dispatcher: FunctionDispatcher, impl: (
            runningScope: CoroutineScope,
            mode: ScreenshotType,
            args: Bundle,
            saveCallback: ImageSaveCallback?
        ) -> Boolean) {
            registerStub(dispatcher, SaveImpl(impl))
        }

        fun unregister(dispatcher: FunctionDispatcher){
            dispatcher.unregister(functionId)
        }
    }
}
