/*
 * Writes a setting value by name, mirroring the read path in ConfigGetter. Callers use a
 * ConfigUpdate: ResolverConfigUpdate sends settingConfig and settingValue with the remote id
 * through a ProviderCaller, and DispatcherConfigUpdate sends the same pair under the local id;
 * neither reads a reply. ConfigUpdaterStub unpacks the pair and calls applyConfig, and the
 * companion registers or removes a stub under the local id.
 */
package settings

import android.content.ContentResolver
import android.os.Bundle
import app.bundle.ProviderCaller
import app.function.dispatch.FunctionDispatcher
import app.scene.bundle.SceneBundleConverter

interface ConfigUpdater : (Int, Map<String, Any?>?) -> Map<String, Any?>? {
    fun interface ConfigUpdate {
        fun update(config: String, value: Any?)
    }

    class ResolverConfigUpdate(
        private val resolver: ContentResolver,
        moduleTag: String? = null,
    ) : ConfigUpdate {
        /**
         * A non-null moduleTag replaces only the first ProviderCaller argument; the settings
         * authority and uri are always used.
         */
        private val functionStore = ProviderCaller(
            moduleTag ?: SettingsFunction.authority,
            SettingsFunction.authority,
            SettingsFunction.uri,
        )

        override fun update(config: String, value: Any?) {
            functionStore.callProviderWithArgs(
                resolver,
                ConfigUpdater.remoteId,
                "settingConfig" to config,
                "settingValue" to value,
            )
        }
    }

    class DispatcherConfigUpdate(
        private val dispatcher: FunctionDispatcher,
    ) : ConfigUpdate {
        override fun update(config: String, value: Any?) {
            dispatcher.invokeVarargs(
                ConfigUpdater.localId,
                "settingConfig" to config,
                "settingValue" to value,
            )
        }
    }

    class LambdaConfigUpdate(
        private val impl: (String, Any?) -> Unit,
    ) : ConfigUpdateStubWithAdapters() {
        /**
         * registerImpl wraps lambdas in LambdaConfigUpdateStub instead, which has no Bundle
         * conversion.
         */
        override fun applyConfig(config: String, value: Any?) {
            impl(config, value)
        }
    }

    class LambdaConfigUpdateStub(
        private val impl: (String, Any?) -> Unit,
    ) : ConfigUpdaterStub() {
        override fun applyConfig(config: String, value: Any?) {
            impl(config, value)
        }
    }

    abstract class ConfigUpdateStubWithAdapters : ConfigUpdaterStub(), SceneBundleConverter {
        /**
         * getVersion reports the remote id.
         */
        private val version: Int = ConfigUpdater.remoteId

        override fun getVersion(): Int = version

        override fun bundleToMap(bundle: Bundle?): Map<String, Any?>? {
            if (bundle == null) return null
            val config = bundle.getString("settingConfig") ?: return null
            // The value is copied even when absent or null, so an update can carry a null value;
            // only a missing config name drops the request.
            val value = bundle.get("settingValue")
            return mapOf(
                "settingConfig" to config,
                "settingValue" to value,
            )
        }

        /**
         * An update sends nothing back, so there is no reply to convert.
         */
        override fun mapToBundle(map: Map<String, Any?>?): Bundle? = null
    }

    abstract class ConfigUpdaterStub : ConfigUpdater {
        abstract fun applyConfig(config: String, value: Any?)

        override fun invoke(func: Int, data: Map<String, Any?>?): Map<String, Any?>? {
            val payload = data ?: return null
            // A null map or a non-String settingConfig drops the call without invoking
            // applyConfig.
            val config = payload["settingConfig"] as? String
                ?: return null
            // A missing settingValue key and an explicit null both reach applyConfig as null; for
            // example {settingConfig="x"} calls applyConfig("x", null).
            applyConfig(config, payload["settingValue"])
            // Always null, matching callers that discard the result.
            return null
        }
    }

    companion object {
        val localId: Int = SettingsFunction.UPDATE_CONFIG.localId
        val remoteId: Int = SettingsFunction.UPDATE_CONFIG.remoteId

        fun register(dispatcher: FunctionDispatcher, stub: ConfigUpdaterStub) {
            dispatcher.register(localId, stub)
        }

        fun registerImpl(dispatcher: FunctionDispatcher, impl: (String, Any?) -> Unit) {
            register(dispatcher, LambdaConfigUpdateStub(impl))
        }

        fun unregister(dispatcher: FunctionDispatcher) {
            dispatcher.unregister(localId)
        }
    }
}
