/*
 * Reads scene configuration values through a FunctionDispatcher keyed by typedConfigType. A value
 * can be asked for by KClass, as a plain Int or as a Bundle. TypedConfigReaderImpl sends a
 * CONFIG_TYPE_ constant together with whichever of valueType, configItem and useView that request
 * uses, then takes "value" from the reply. TypedConfigStub, registered under the same key, decodes
 * the props and calls the matching TypedConfigReader method, which a subclass implements. It
 * returns the result under "value". Typed requests come back uncast, while Int and Bundle requests
 * are cast and become null on a type mismatch.
 */
package scene

import android.os.Bundle
import app.function.dispatch.FunctionDispatcher
import app.util.ObjectCasts.getIntOrDefault
import app.util.ObjectCasts.getStringOr
import kotlin.reflect.KClass

interface SceneTypedConfig: Function2<Int, Map<String, Any?>?, Map<String, Any?>?> {
    /**
     * Each of the twelve methods is paired with one CONFIG_TYPE_ constant. getIntConfig,
     * getTypedItem and getBundleConfig take no useView, so none is sent or passed for them.
     */
    interface TypedConfigReader {
        fun getTypedValue(valueType:KClass<*>, configItem: Int, useView: String?): Any?
        fun getTypedValueAlt(valueType:KClass<*>, configItem: Int, useView: String?): Any?
        fun getTypedValueExtra(valueType:KClass<*>, configItem: Int, useView: String?): Any?
        fun getViewInt(configItem: Int, useView: String?):Int?
        fun getViewIntCount(configItem:Int, useView:String?): Int?
        fun getIntConfig(configItem: Int): Int?
        fun getPositionInt(configItem: Int, useView: String?): Int?
        fun getSpacingInt(configItem: Int, useView: String?): Int?
        fun getSizeInt(configItem: Int, useView: String?):Int?
        fun getItemInt(configItem: Int, useView: String?): Int?
        fun getTypedItem(valueType: KClass<*>, configItem: Int): Any?
        fun getBundleConfig():Bundle?
    }

    abstract class TypedConfigStub: SceneTypedConfig, TypedConfigReader {
        override fun invoke(
            id: Int,
            props: Map<String, Any?>?
        ): Map<String, Any?>? {
            return resolveTypedConfig(id, props)
        }

        /**
         * configType uses 0 as the fallback, and 0 has no branch, so it throws. On the calling
         * side a null reply and a null "value" look alike, because both give null after
         * ?.get("value"). The non-typed branches ignore valueType. Example: {"configType" to 0x7,
         * "configItem" to 2, "useView" to "v"} calls getSizeInt(2, "v") and returns {"value" to
         * the result}.
         */
        private fun resolveTypedConfig(id: Int, props: Map<String, Any?>?) : Map<String, Any?>? {
            val configType = props.getIntOrDefault("configType", 0)
            val valueType = props?.get("valueType") as? KClass<*>
            val configItem = props.getIntOrDefault("configItem", 0)
            val useView = props?.getStringOr("useView")
            // Typed requests without a value type give no result at all
            val value:Any? = when (configType) {
                CONFIG_TYPE_TYPED_PROP -> {
                    if (valueType == null) return null
                    getTypedValue(valueType, configItem, useView)
                }
                CONFIG_TYPE_TYPED_ITEM -> {
                    if (valueType == null) return null
                    getTypedItem(valueType, configItem)
                }
                CONFIG_TYPE_POSITION_PROP -> {
                    getPositionInt(configItem, useView)
                }
                CONFIG_TYPE_SPACING_PROP -> {
                    getSpacingInt(configItem, useView)
                }
                CONFIG_TYPE_INT -> {
                    getIntConfig(configItem)
                }
                CONFIG_TYPE_ITEM_PROP -> {
                    getItemInt(configItem, useView)
                }
                CONFIG_TYPE_SIZE_PROP -> {
                    getSizeInt(configItem, useView)
                }
                CONFIG_TYPE_VIEW_INT -> {
                    getViewInt(configItem, useView)
                }
                CONFIG_TYPE_VIEW_COUNT -> {
                    getViewIntCount(configItem, useView)
                }
                CONFIG_TYPE_BUNDLE -> {
                    // Ignores configItem and useView, since getBundleConfig takes no arguments.
                    getBundleConfig()
                }
                CONFIG_TYPE_TYPED_ALT -> {
                    if (valueType == null) return null
                    getTypedValueAlt(valueType, configItem, useView)
                }
                CONFIG_TYPE_TYPED_EXTRA -> {
                    if (valueType == null) return null
                    getTypedValueExtra(valueType, configItem, useView)
                }
                else -> {
                    throw IllegalArgumentException("Incorrect scene config type $configType")
                }
            }

            return mapOf("value" to value)
        }
    }

    /**
     * Each getter forwards over the dispatcher to the TypedConfigStub registered under
     * typedConfigType.
     */
    class TypedConfigReaderImpl(private val dispatcher: FunctionDispatcher): TypedConfigReader {
        override fun getTypedValue(
            valueType: KClass<*>,
            configItem: Int,
            useView: String?
        ): Any? {
            // The KClass itself is sent as valueType. The value comes back as Any?, so the caller
            // must cast it to the class it asked for.
            return dispatcher.invokeVarargs(
                TypedConfigKey.typedConfigType,
                "configType" to CONFIG_TYPE_TYPED_PROP,
                "valueType" to valueType,
                "configItem" to configItem,
                "useView" to useView
            )?.get("value")
        }

        override fun getViewIntCount(configItem: Int, useView: String?): Int? {
            return dispatcher.invokeVarargs(
                TypedConfigKey.typedConfigType,
                "configType" to CONFIG_TYPE_VIEW_COUNT,
                "configItem" to configItem,
                "useView" to useView
            )?.get("value")?.let {
                // as? Int turns any non-Int answer into null instead of throwing.
                it as? Int
            }
        }

        override fun getTypedValueAlt(valueType:KClass<*>, configItem: Int, useView: String?): Any? {
            return dispatcher.invokeVarargs(
                TypedConfigKey.typedConfigType,
                "configType" to CONFIG_TYPE_TYPED_ALT,
                "valueType" to valueType,
                "configItem" to configItem,
                "useView" to useView
            )?.get("value")
        }

        override fun getTypedValueExtra(valueType:KClass<*>, configItem: Int, useView: String?): Any? {
            return dispatcher.invokeVarargs(
                TypedConfigKey.typedConfigType,
                "configType" to CONFIG_TYPE_TYPED_EXTRA,
                "valueType" to valueType,
                "configItem" to configItem,
                "useView" to useView
            )?.get("value")
        }

        override fun getItemInt(configItem: Int, useView: String?): Int? {
            return dispatcher.invokeVarargs(
                TypedConfigKey.typedConfigType,
                "configType" to CONFIG_TYPE_ITEM_PROP,
                "configItem" to configItem,
                "useView" to useView
            )?.get("value")?.let {
                it as? Int
            }
        }

        override fun getPositionInt(configItem: Int, useView: String?): Int? {
            return dispatcher.invokeVarargs(
                TypedConfigKey.typedConfigType,
                "configType" to CONFIG_TYPE_POSITION_PROP,
                "configItem" to configItem,
                "useView" to useView
            )?.get("value")?.let {
                it as? Int
            }
        }

        override fun getSizeInt(configItem: Int, useView: String?): Int? {
            return dispatcher.invokeVarargs(
                TypedConfigKey.typedConfigType,
                "configType" to CONFIG_TYPE_SIZE_PROP,
                "configItem" to configItem,
                "useView" to useView
            )?.get("value")?.let {
                it as? Int
            }
        }

        override fun getSpacingInt(configItem: Int, useView: String?): Int? {
            return dispatcher.invokeVarargs(
                TypedConfigKey.typedConfigType,
                "configType" to CONFIG_TYPE_SPACING_PROP,
                "configItem" to configItem,
                "useView" to useView
            )?.get("value")?.let {
                it as? Int
            }
        }

        override fun getIntConfig(configItem: Int): Int? {
            // Only configType and configItem are sent, so the stub reads useView as absent.
            return dispatcher.invokeVarargs (
                TypedConfigKey.typedConfigType,
                "configType" to CONFIG_TYPE_INT,
                "configItem" to configItem
            )?.get("value")?.let {
                it as? Int
            }
        }

        override fun getBundleConfig(): Bundle? {
            // Only configType is sent, so the stub falls back to 0 for configItem, which
            // getBundleConfig never uses.
            return dispatcher.invokeVarargs(
                TypedConfigKey.typedConfigType,
                "configType" to CONFIG_TYPE_BUNDLE
            )?.get("value")?.let {
                it as? Bundle
            }
        }

        override fun getViewInt(configItem: Int, useView: String?): Int? {
            return dispatcher.invokeVarargs(
                TypedConfigKey.typedConfigType,
                "configType" to CONFIG_TYPE_VIEW_INT,
                "configItem" to configItem,
                "useView" to useView
            )?.get("value")?.let {
                it as? Int
            }
        }

        override fun getTypedItem(valueType: KClass<*>, configItem: Int): Any? {
            // No useView is sent, matching getTypedItem on the stub side, which receives only
            // valueType and configItem.
            return dispatcher.invokeVarargs(
                TypedConfigKey.typedConfigType,
                "configType" to CONFIG_TYPE_TYPED_ITEM,
                "valueType" to valueType,
                "configItem" to configItem
            )?.get("value")
        }

    }

    companion object TypedConfigKey {
        // config types
        const val CONFIG_TYPE_POSITION_PROP:Int = 0x4
        /**
         * The twelve values run from 0x1 to 0xc. They must stay distinct and nonzero, because 0 is
         * the fallback for a missing configType and throws.
         */
        const val CONFIG_TYPE_ITEM_PROP:Int = 0x8
        const val CONFIG_TYPE_SPACING_PROP: Int = 0x5
        const val CONFIG_TYPE_SIZE_PROP: Int = 0x7
        const val CONFIG_TYPE_INT:Int = 0x2
        const val CONFIG_TYPE_VIEW_INT:Int = 0xb
        const val CONFIG_TYPE_VIEW_COUNT:Int = 0xa
        const val CONFIG_TYPE_BUNDLE: Int = 0xc
        const val CONFIG_TYPE_TYPED_PROP: Int = 0x3
        const val CONFIG_TYPE_TYPED_ALT:Int = 0x6
        const val CONFIG_TYPE_TYPED_EXTRA: Int = 0x9
        const val CONFIG_TYPE_TYPED_ITEM: Int = 0x1

        fun registerStub(dispatcher: FunctionDispatcher, stub: TypedConfigStub) {
            dispatcher.register(typedConfigType, stub)
        }

        fun unregisterStub(dispatcher: FunctionDispatcher) {
            dispatcher.unregister(typedConfigType)
        }

        /**
         * Reader calls and stub registration both use this key.
         */
        val typedConfigType:Int = SceneFunction.GET_SCENE_TYPED_CONFIG.id
    }
}
