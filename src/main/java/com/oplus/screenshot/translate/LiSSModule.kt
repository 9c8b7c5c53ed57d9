/*
 * Installs the lens translator module into the host. onInstall builds one LensTranslator and a
 * checked FunctionDispatcher, keeps both in moduleImpl, and registers the four ILiSS functions on
 * the dispatcher so that each one calls the matching translator method. A second onInstall while
 * moduleImpl is set hands back the stored dispatcher and creates nothing new. onUninstall releases
 * the lens, unregisters the same four functions from the stored dispatcher and clears moduleImpl,
 * so a later install starts again from scratch.
 */
package com.oplus.screenshot.translate

import android.content.Context
import androidx.annotation.Keep
import app.function.dispatch.DispatcherFactory
import app.function.dispatch.FunctionDispatcher
import app.modules.ModuleInstaller
import function.FunctionChecker
import function.ILiSSCheckReadyState
import function.ILiSSLaunchTranslator
import function.ILiSSLoadLens
import function.ILiSSReleaseLens
import log.LogHub

/**
 * @Description: lens translator module
 * @FileName: LiSSModule
 */
@Keep
class LiSSModule : ModuleInstaller {
    companion object {
        private const val TAG = "LiSSModule"
    }

    private val funcChecker by lazy { FunctionChecker(TAG) }
    /**
     * Non-null exactly while the module is installed; both lifecycle methods read it as the
     * install guard, and it keeps the dispatcher the functions were registered on, so uninstall
     * can remove them from that same dispatcher.
     */
    internal var moduleImpl: ModuleImplSet? = null

    data class ModuleImplSet(
        val moduleDispatcher: FunctionDispatcher,
        val lensTranslator: LensTranslator
    )

    private fun registerFunctions(dispatcher: FunctionDispatcher, translator: LensTranslator) {
        ILiSSLoadLens.register(dispatcher, translator::loadLens)
        ILiSSReleaseLens.register(dispatcher, translator::releaseLens)
        ILiSSCheckReadyState.register(dispatcher, translator::checkReadyState)
        ILiSSLaunchTranslator.register(dispatcher, translator::launchTranslator)
    }

    private fun unregisterFunction(dispatcher: FunctionDispatcher) {
        ILiSSLoadLens.unregister(dispatcher) // loadLens
        ILiSSReleaseLens.unregister(dispatcher) // releaseLens
        ILiSSCheckReadyState.unregister(dispatcher) // checkReadyState
        ILiSSLaunchTranslator.unregister(dispatcher) // launchTranslator
    }

    override fun onInstall(context: Context): FunctionDispatcher {
        // Returning the existing dispatcher here keeps the functions from being registered twice
        // and stops a second translator from being created.
        moduleImpl?.let {
            LogHub.warn(TAG, "onInstall", "already installed")
            return it.moduleDispatcher
        }

        LogHub.info(TAG, "onInstall", "install module")
        // init modules
        val translator = LensTranslator(context)
        // create the dispatcher that the functions are registered on
        val moduleDispatcher = DispatcherFactory.createChecked(funcChecker)

        // Stored before registration, so the set that onUninstall tears down is already recorded
        // when the functions become callable.
        moduleImpl = ModuleImplSet(moduleDispatcher, translator)
        registerFunctions(moduleDispatcher, translator)

        return moduleDispatcher
    }

    override fun onUninstall(context: Context) {
        moduleImpl?.let {
            LogHub.info(TAG, "onUninstall", "uninstall module")
            // The lens is released while the functions are still registered; unregistering follows
            // right after.
            it.lensTranslator.releaseLens()
            unregisterFunction(it.moduleDispatcher)
        } ?: run {
            LogHub.warn(TAG, "onUninstall", "module is not installed")
        }
        // Cleared in both branches, so onUninstall can be called more than once and a later
        // onInstall builds a new set.
        moduleImpl = null
    }

}
