/*
 * Keeps a map from version number to converter, so that each registered converter both handles
 * calls in the shared function dispatcher and translates that function's Bundle arguments and map
 * results. Unregistering removes every recorded id from the dispatcher and empties the map.
 */
package com.oplus.screenshot.provider.dispatcher

import android.os.Bundle
import app.scene.bundle.SceneBundleConverter
import screenshot.dispatch.DispatcherProvider

abstract class BaseFunctionProvider : FunctionRouter {

    /**
     * Keyed by getVersion(), so a second converter with the same version replaces the first one
     * here.
     */
    internal val registeredFunctions: MutableMap<Int, SceneBundleConverter> = mutableMapOf()
    override fun onWrapResult(
        functionId: Int,
        result: Map<String, Any?>?,
    ): Bundle? {
        return registeredFunctions[functionId]?.mapToBundle(result)
    }

    override fun onExtractArgs(functionId: Int, bundle: Bundle?): Map<String, Any?>? {
        return registeredFunctions[functionId]?.bundleToMap(bundle)
    }

    protected fun registerFunction(providerFunction: SceneBundleConverter) {
        functionDispatcher.register(providerFunction.getVersion(), providerFunction)
        registeredFunctions[providerFunction.getVersion()] = providerFunction
    }

    /**
     * 解绑
     * */
    override fun onUnregister(provider: DispatcherProvider) {
        registeredFunctions.forEach { (id) ->
            functionDispatcher.unregister(id)
        }
        registeredFunctions.clear()
    }
}
