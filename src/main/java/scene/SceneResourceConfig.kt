/*
 * Looks up numeric scene resource values through a FunctionDispatcher keyed by resourceConfigType.
 * ResourceConfigReaderImpl is the calling side. Each getter sends either a Context under "context"
 * or Resources under "resource", plus an RC_ config type, the configItem and an optional useView.
 * It then casts the "value" entry of the reply to Int or Float. ResourceConfigStub is the
 * receiving side: it decodes those props, chooses the context or resources path, and routes the
 * config type to the matching reader method a subclass supplies, returning the result under
 * "value".
 */
package scene

import android.content.Context
import android.content.res.Resources
import app.function.dispatch.FunctionDispatcher
import app.util.ObjectCasts.getIntOrDefault
import app.util.ObjectCasts.getStringOr

/**
 * Resource configuration of a scene, read from a [Context] or from [Resources].
 */
interface SceneResourceConfig: Function2<Int, Map<String, Any?>?, Map<String, Any?>?> {

    /**
     * Both sides implement this: the stub through a subclass, and ResourceConfigReaderImpl by
     * forwarding over the dispatcher. Each Context method has a Resources twin, and each pair
     * matches one RC_ constant. A null return means no value.
     */
    interface ResourceConfigReader {
        fun getContextIntSize(context: Context, configItem: Int, useView:String?):Int?
        fun getContextFloatRatio(context: Context, configItem: Int, useView:String?):Float?
        fun getContextIntOffset(context: Context, configItem: Int, useView: String?): Int?

        fun getContextFloatScale(context: Context, configItem: Int, useView:String?) : Float?

        fun getContextIntFlags(context:Context, configItem: Int, useView: String?) : Int?
        fun getContextIntLimit(context:Context, configItem: Int, useView: String?) : Int?

        fun getResourceIntSize(resources: Resources, configItem: Int, useView:String?):Int?
        fun getResourceFloatRatio(resources: Resources, configItem: Int, useView:String?):Float?
        fun getResourceIntOffset(resources: Resources, configItem: Int, useView: String?): Int?

        fun getResourceFloatScale(resources: Resources, configItem: Int, useView:String?) : Float?

        fun getResourceIntFlags(resources:Resources, configItem: Int, useView: String?) : Int?
        fun getResourceIntLimit(resources:Resources, configItem: Int, useView: String?) : Int?
    }

    /**
     * A subclass supplies the twelve reader methods. The stub itself only decodes props and picks
     * which of those methods to call.
     */
    abstract class ResourceConfigStub: SceneResourceConfig, ResourceConfigReader {

        override fun invoke(
            id: Int,
            props: Map<String, Any?>?
        ): Map<String, Any?>? {
            return resolveSceneConfig(id, props)
        }

        /**
         * configType and configItem use 0 as the fallback, and configType 0 has no branch, so it
         * throws. The returned map always has a "value" key, which holds null when the chosen
         * reader gives null. Example: {"resource" to res, "configType" to 0x3, "configItem" to 7}
         * with no context goes to dispatchResourceConfig, then to getResourceIntSize(res, 7,
         * null), and returns {"value" to that Int}.
         */
        private fun resolveSceneConfig(id:Int, props: Map<String, Any?>?) : Map<String, Any?> {
            val context = props?.get("context") as? Context
            val resources = props?.get("resource") as? Resources
            val configType = props.getIntOrDefault("configType", 0)
            val configItem = props.getIntOrDefault("configItem", 0)

            val useView = props?.getStringOr("useView")
            // A context is preferred; resources are only used when no context is given
            val value = if (context != null) {
                dispatchContextConfig(configType, context, configItem, useView)
            } else {
                if (resources != null) {
                    dispatchResourceConfig(configType, resources, configItem, useView)
                } else {
                    // This throws only when neither source was given, before any reader method
                    // runs.
                    throw IllegalArgumentException("No resources to get scene config")
                }
            }
            return mapOf("value" to value)
        }

        /**
         * Each RC_ constant maps to exactly one Context reader. The Number? return type covers
         * both the Int and the Float readers. Any other config type throws, including the fallback
         * 0.
         */
        private fun dispatchContextConfig(
            configType: Int,
            context: Context,
            configItem: Int,
            useView: String?
        ): Number? {
            return when (configType) {
                RC_FLOAT_SCALE -> {
                    getContextFloatScale(context, configItem, useView)
                }
                RC_FLAGS_LIMITS -> {
                    getContextIntLimit(context, configItem, useView)
                }
                RC_INT_SIZE -> {
                    getContextIntSize(context, configItem, useView)
                }
                RC_FLOAT_RATIO -> {
                    getContextFloatRatio(context, configItem, useView)
                }
                RC_INT_OFFSET -> {
                    getContextIntOffset(context, configItem, useView)
                }
                RC_FLAGS_FLAGS -> {
                    getContextIntFlags(context, configItem, useView)
                }
                else -> {
                    throw IllegalArgumentException("Incorrect scene config type $configType")
                }
            }
        }

        /**
         * Mirrors dispatchContextConfig for Resources. A new config type needs a branch in both
         * whens, a pair of reader methods and a pair of Impl getters, or requests for it throw.
         */
        private fun dispatchResourceConfig(
            configType: Int,
            resources: Resources,
            configItem: Int,
            useView: String?
        ): Number? {
            return when (configType) {
                RC_FLOAT_SCALE -> {
                    getResourceFloatScale(resources, configItem, useView)
                }
                RC_FLAGS_LIMITS -> {
                    getResourceIntLimit(resources, configItem, useView)
                }
                RC_INT_SIZE -> {
                    getResourceIntSize(resources, configItem, useView)
                }
                RC_FLOAT_RATIO -> {
                    getResourceFloatRatio(resources, configItem, useView)
                }
                RC_INT_OFFSET -> {
                    getResourceIntOffset(resources, configItem, useView)
                }
                RC_FLAGS_FLAGS -> {
                    getResourceIntFlags(resources, configItem, useView)
                }
                else -> {
                    throw IllegalArgumentException("Incorrect scene config type $configType")
                }
            }
        }
    }

    /**
     * Each getter here forwards its call over the dispatcher to whichever ResourceConfigStub is
     * registered under resourceConfigType, so the results come from that stub's subclass.
     */
    class ResourceConfigReaderImpl(private val dispatcher: FunctionDispatcher): ResourceConfigReader {
        override fun getContextIntSize(
            context: Context,
            configItem: Int,
            useView: String?
        ): Int? {
            // Context getters put the source under "context", which resolveSceneConfig checks
            // first.
            val res = dispatcher.invokeVarargs(
                ResourceConfigKey.resourceConfigType,
                "context" to context,
                "configType" to RC_INT_SIZE,
                "configItem" to configItem,
                "useView" to useView
            )
            // as? Int gives null if the stub answered with a Float or another type. The config
            // type sent must therefore match the kind of reader the stub calls for it.
            return res?.get("value") as? Int
        }

        override fun getContextFloatRatio(
            context: Context,
            configItem: Int,
            useView: String?
        ): Float? {
            val res = dispatcher.invokeVarargs(
                ResourceConfigKey.resourceConfigType,
                "context" to context,
                "configType" to RC_FLOAT_RATIO,
                "configItem" to configItem,
                "useView" to useView
            )
            return res?.get("value") as? Float
        }

        override fun getContextIntOffset(
            context: Context,
            configItem: Int,
            useView: String?
        ): Int? {
            val res = dispatcher.invokeVarargs(
                ResourceConfigKey.resourceConfigType,
                "context" to context,
                "configType" to RC_INT_OFFSET,
                "configItem" to configItem,
                "useView" to useView
            )
            return res?.get("value") as? Int
        }

        override fun getContextFloatScale(
            context: Context,
            configItem: Int,
            useView: String?
        ): Float? {
            val res = dispatcher.invokeVarargs(
                ResourceConfigKey.resourceConfigType,
                "context" to context,
                "configType" to RC_FLOAT_SCALE,
                "configItem" to configItem,
                "useView" to useView
            )
            return res?.get("value") as? Float
        }

        override fun getContextIntFlags(
            context: Context,
            configItem: Int,
            useView: String?
        ): Int? {
            val res = dispatcher.invokeVarargs(
                ResourceConfigKey.resourceConfigType,
                "context" to context,
                "configType" to RC_FLAGS_FLAGS,
                "configItem" to configItem,
                "useView" to useView)
            // The let wrapper behaves the same as a plain as? Int, and a missing value stays null.
            return res?.get("value")?.let { it as? Int }
        }

        override fun getContextIntLimit(
            context: Context,
            configItem: Int,
            useView: String?
        ): Int? {
            val res = dispatcher.invokeVarargs(
                ResourceConfigKey.resourceConfigType,
                "context" to context,
                "configType" to RC_FLAGS_LIMITS,
                "configItem" to configItem,
                "useView" to useView
            )
            return res?.get("value") as? Int
        }

        override fun getResourceIntSize(
            resources: Resources,
            configItem: Int,
            useView: String?
        ): Int? {
            // Resource getters use the key "resource", the same spelling the stub reads. If the
            // two spellings differ, a request with only Resources ends in the "No resources"
            // throw.
            val res = dispatcher.invokeVarargs(
                ResourceConfigKey.resourceConfigType,
                "resource" to resources,
                "configType" to RC_INT_SIZE,
                "configItem" to configItem,
                "useView" to useView
            )
            return res?.get("value") as? Int
        }

        override fun getResourceFloatRatio(
            resources: Resources,
            configItem: Int,
            useView: String?
        ): Float? {
            val res = dispatcher.invokeVarargs(
                ResourceConfigKey.resourceConfigType,
                "resource" to resources,
                "configType" to RC_FLOAT_RATIO,
                "configItem" to configItem,
                "useView" to useView
            )
            return res?.get("value") as? Float
        }

        override fun getResourceIntOffset(
            resources: Resources,
            configItem: Int,
            useView: String?
        ): Int? {
            val res = dispatcher.invokeVarargs(
                ResourceConfigKey.resourceConfigType,
                "resource" to resources,
                "configType" to RC_INT_OFFSET,
                "configItem" to configItem,
                "useView" to useView
            )
            return res?.get("value") as? Int
        }

        override fun getResourceFloatScale(
            resources: Resources,
            configItem: Int,
            useView: String?
        ): Float? {
            val res = dispatcher.invokeVarargs(
                ResourceConfigKey.resourceConfigType,
                "resource" to resources,
                "configType" to RC_FLOAT_SCALE,
                "configItem" to configItem,
                "useView" to useView
            )
            return res?.get("value") as? Float
        }

        override fun getResourceIntFlags(
            resources: Resources,
            configItem: Int,
            useView: String?
        ): Int? {
            val res = dispatcher.invokeVarargs(
                ResourceConfigKey.resourceConfigType,
                "resource" to resources,
                "configType" to RC_FLAGS_FLAGS,
                "configItem" to configItem,
                "useView" to useView
            )
            return res?.get("value") as? Int
        }

        override fun getResourceIntLimit(
            resources: Resources,
            configItem: Int,
            useView: String?
        ): Int? {
            val res = dispatcher.invokeVarargs(
                ResourceConfigKey.resourceConfigType,
                "resource" to resources,
                "configType" to RC_FLAGS_LIMITS,
                "configItem" to configItem,
                "useView" to useView
            )
            return res?.get("value") as? Int
        }

    }

    /**
     * Registration key and config types of [SceneResourceConfig]
     */
    companion object ResourceConfigKey {
        /**
         * The six values must stay distinct and nonzero, because 0 is the fallback for a missing
         * configType and falls into the throwing branch.
         */
        const val RC_INT_SIZE:Int = 0x3
        const val RC_INT_OFFSET: Int = 0x5
        const val RC_FLOAT_RATIO: Int = 0x4
        const val RC_FLOAT_SCALE:Int = 0x1
        const val RC_FLAGS_LIMITS:Int = 0x2
        const val RC_FLAGS_FLAGS:Int = 0x6

        fun registerStub(dispatcher: FunctionDispatcher, stub: ResourceConfigStub) {
            dispatcher.register(resourceConfigType, stub)
        }

        fun unregisterStub(dispatcher: FunctionDispatcher) {
            dispatcher.unregister(resourceConfigType)
        }
        /**
         * Reader calls and stub registration both use this key.
         */
        val resourceConfigType: Int = SceneFunction.GET_SCENE_RESOURCE_CONFIG.id
    }
}
