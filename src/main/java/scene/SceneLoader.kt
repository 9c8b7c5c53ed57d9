/*
 * Carries scene-load requests of two kinds, capture and scroll, across a FunctionDispatcher.
 * SceneLoadHandlerImpl is the sending side: each handler method packs the load type, a Context and
 * the current top ComponentName as named pairs and invokes the dispatcher under loadSceneType.
 * SceneLoadStub is registered under the same key on the receiving side. It reads those pairs back
 * and calls the matching SceneLoadHandler method, which a subclass implements. The LOAD_TYPE
 * constants are what tie each sent request to the right handler.
 */
package scene

import android.content.ComponentName
import android.content.Context
import app.function.dispatch.FunctionDispatcher
import app.util.ObjectCasts.getIntOrDefault

interface SceneLoader: Function2<Int, Map<String, Any?>?, Map<String, Any?>?> {

    abstract class SceneLoadStub:SceneLoader, SceneLoadHandler {
        override fun invoke(id: Int, props: Map<String, Any?>?): Map<String, Any?>? {
            return dispatchSceneLoad(id, props)
        }

        /**
         * "loadType" is read with 0 as the fallback, and 0 matches neither constant, so it throws
         * IllegalArgumentException once a context is found. A missing or non-Context "context"
         * throws NullPointerException. A "currentTop" that is not a ComponentName is passed on as
         * null rather than failing.
         */
        private fun dispatchSceneLoad(id: Int, props: Map<String, Any?>?):Map<String, Any?>? {
            val type = props.getIntOrDefault("loadType", 0)
            val actualContext = props?.let { it["context"] }
            val actualTop = props?.let { it["currentTop"] }
            actualContext?.let {ctx ->
                val context = ctx as? Context
                val top = actualTop as? ComponentName
                context?.let { actContext ->
                    when (type) {
                        LOAD_TYPE_CAPTURE -> {
                            onCaptureSceneLoad(actContext, top)
                        }
                        LOAD_TYPE_SCROLL -> {
                            onScrollSceneLoad(actContext, top)
                        }
                        else -> throw IllegalArgumentException("Incorrect scene load type $type")
                    }
                    // This returns from dispatchSceneLoad from inside the inline let blocks, so a
                    // handled request never reaches the throw below.
                    return null
                }
            }
            throw NullPointerException("No context when invoke ISceneFuncLoadScenes")
        }
    }

    class SceneLoadHandlerImpl(private val dispatcher: FunctionDispatcher): SceneLoadHandler {
        override fun onCaptureSceneLoad(context: Context, currentTop: ComponentName?) {
            dispatcher.invokeVarargs(
                LoadSceneKey.loadSceneType,
                "loadType" to LOAD_TYPE_CAPTURE,
                "context" to context,
                "currentTop" to currentTop
            )
        }

        override fun onScrollSceneLoad(context: Context, currentTop: ComponentName?) {
            dispatcher.invokeVarargs(
                LoadSceneKey.loadSceneType,
                "loadType" to LOAD_TYPE_SCROLL,
                "context" to context,
                "currentTop" to currentTop
            )
        }

    }

    companion object LoadSceneKey {
        /**
         * The two values must stay distinct and nonzero, because 0 is the fallback for a missing
         * "loadType" and lands in the throwing branch.
         */
        const val LOAD_TYPE_CAPTURE:Int            = 0x1
        const val LOAD_TYPE_SCROLL:Int            = 0x2

        fun registerStub(dispatcher: FunctionDispatcher, stub: SceneLoadStub) {
            dispatcher.register(loadSceneType, stub)
        }

        fun unregisterStub(dispatcher: FunctionDispatcher) {
            dispatcher.unregister(loadSceneType)
        }
        val loadSceneType:Int = SceneFunction.LOAD_SCENE_CONFIG.id
    }

    interface SceneLoadHandler {
        fun onCaptureSceneLoad(context: Context, currentTop: ComponentName?)
        fun onScrollSceneLoad(context: Context, currentTop: ComponentName?)
    }
}
