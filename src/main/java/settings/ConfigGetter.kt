/*
 * Reads a setting value by name, either as a caller or as the handler that answers. Callers use a
 * ConfigLookup: ResolverConfigLookup sends the remote id through a ProviderCaller, and
 * DispatcherConfigLookup invokes the local id on a FunctionDispatcher; both send the name under
 * settingConfig and read settingValue back. ConfigGetterStub unpacks that map, calls readConfig
 * and packs the result, while BundleConfigGetter adds Bundle conversion. The companion registers
 * or removes a stub under the local id.
 */
package settings

import android.content.ContentResolver
import android.os.Bundle
import app.bundle.createBundle
import app.bundle.ProviderCaller
import app.function.dispatch.FunctionDispatcher
import app.scene.bundle.SceneBundleConverter

interface ConfigGetter : (Int, Map<String, Any?>?) -> Map<String, Any?>? {
    fun interface ConfigLookup {
        fun lookup(config: String): Any?
    }

    class ResolverConfigLookup(
        private val resolver: ContentResolver,
        moduleTag: String? = null,
    ) : ConfigLookup {
        /**
         * A non-null moduleTag replaces only the first ProviderCaller argument; the settings
         * authority and uri are always used.
         */
        private val functionStore = ProviderCaller(
            moduleTag ?: SettingsFunction.authority,
            SettingsFunction.authority,
            SettingsFunction.uri,
        )

        override fun lookup(config: String): Any? {
            val resp = functionStore.callProviderWithArgs(
                resolver,
                ConfigGetter.remoteId,
                "settingConfig" to config,
            )
            // A null response, or one without settingValue, yields null.
            return resp?.get("settingValue")
        }
    }

    class DispatcherConfigLookup(
        private val dispatcher: FunctionDispatcher,
    ) : ConfigLookup {
        override fun lookup(config: String): Any? {
            val resp = dispatcher.invokeVarargs(
                ConfigGetter.localId,
                "settingConfig" to config,
            )
            return resp?.get("settingValue")
        }
    }

    class LambdaConfigGetter(
        private val impl: (String) -> Any?,
    ) : BundleConfigGetter() {
        /**
         * Unlike ConfigLambdaStub, this adds the Bundle conversion of BundleConfigGetter;
         * registerImpl does not use it.
         */
        override fun readConfig(config: String): Any? = impl(config)
    }

    class ConfigLambdaStub(
        private val impl: (String) -> Any?,
    ) : ConfigGetterStub() {
        override fun readConfig(config: String): Any? = impl(config)
    }

    abstract class BundleConfigGetter : ConfigGetterStub(), SceneBundleConverter {
        /**
         * Reported by getVersion, so a bundle-converting handler carries the remote id, not the
         * local one.
         */
        private val version: Int = ConfigGetter.remoteId

        override fun getVersion(): Int = version

        override fun bundleToMap(bundle: Bundle?): Map<String, Any?>? {
            if (bundle == null) return null
            // A bundle without a settingConfig string gives null rather than an empty request.
            val config = bundle.getString("settingConfig") ?: return null
            return mapOf("settingConfig" to config)
        }

        override fun mapToBundle(map: Map<String, Any?>?): Bundle? {
            // A null map, a missing key and a null value all give a null Bundle.
            val value = map?.get("settingValue") ?: return null
            return createBundle("settingValue", value)
        }
    }

    abstract class ConfigGetterStub : ConfigGetter {
        abstract fun readConfig(config: String): Any?

        override fun invoke(func: Int, data: Map<String, Any?>?): Map<String, Any?>? {
            // func is not read; the request is dropped unless settingConfig holds a String.
            val config = data?.get("settingConfig") as? String ?: return null
            // A null reading returns null rather than a map holding null, so the caller sees the
            // same result as for a malformed request.
            val value = readConfig(config) ?: return null
            return mapOf("settingValue" to value)
        }
    }

    companion object {
        // Local id is used for in-process dispatch, remote id for content provider calls.
        val localId: Int = SettingsFunction.GET_CONFIG.localId
        val remoteId: Int = SettingsFunction.GET_CONFIG.remoteId

        fun register(dispatcher: FunctionDispatcher, stub: ConfigGetterStub) {
            dispatcher.register(localId, stub)
        }

        fun registerImpl(dispatcher: FunctionDispatcher, impl: (String) -> Any?) {
            register(dispatcher, ConfigLambdaStub(impl))
        }

        fun unregister(dispatcher: FunctionDispatcher) {
            dispatcher.unregister(localId)
        }
    }
}
