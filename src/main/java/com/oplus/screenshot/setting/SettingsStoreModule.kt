/*
 * Installs the settings module. onInstall creates a checked dispatcher, stores it with a
 * ConfigStore and a StatisticHelper in moduleImpl, and registers config get/set, data migration
 * and statistics handlers on it. onUninstall unregisters those handlers and clears moduleImpl.
 * Installing twice returns the existing dispatcher, and after an uninstall the next install builds
 * a fresh set.
 */
package com.oplus.screenshot.setting

import android.content.Context
import androidx.annotation.Keep
import app.function.dispatch.DispatcherFactory
import app.function.dispatch.FunctionChecker
import app.function.dispatch.FunctionDispatcher
import app.modules.ModuleInstaller
import app.settings.tools.ConfigStore
import app.settings.tools.StatisticHelper
import dramemex.DataMigrationHelper
import log.LogHub
import settings.ConfigGetter
import settings.ConfigUpdater
import settings.DataMigration
import settings.SettingsFunctionChecker
import settings.StatisticsUpdater

@Keep
class SettingsStoreModule : ModuleInstaller {

    private companion object {
        private const val TAG = "SettingsStoreModule"
    }

    /**
     * Created on first use and then reused by every dispatcher this instance builds.
     */
    private val funcChecker: FunctionChecker by lazy {
        SettingsFunctionChecker(TAG)
    }

    internal var moduleImpl: ModuleImplSet? = null

    private fun registerFunction(
        moduleDispatcher: FunctionDispatcher,
        moduleImplSet: ModuleImplSet
    ) {
        // The handlers capture moduleImplSet, so reads and writes go to the ConfigStore created in
        // the same install. Migration uses only the context it is passed.
        ConfigGetter.registerImpl(moduleDispatcher) { key ->
            moduleImplSet.holder.second.getValue(key)
        }

        ConfigUpdater.registerImpl(moduleDispatcher) { key, value ->
            moduleImplSet.holder.second.setValue(key, value)
        }

        DataMigration.registerImpl(moduleDispatcher) { context ->
            DataMigrationHelper.migrate(context)
        }

        StatisticsUpdater.registerImpl(moduleDispatcher) {
            moduleImplSet.holder.third.updateStatistic()
        }
    }

    private fun unregisterFunction(moduleDispatcher: FunctionDispatcher) {
        ConfigGetter.unregister(moduleDispatcher)
        ConfigUpdater.unregister(moduleDispatcher)
        DataMigration.unregister(moduleDispatcher)
        StatisticsUpdater.unregister(moduleDispatcher)
    }

    override fun onInstall(context: Context): FunctionDispatcher {
        // An existing set means the module is already installed, so its dispatcher is returned
        // without registering the handlers again.
        moduleImpl?.let { impl ->
            LogHub.warn(TAG, "onInstall", "already installed")
            return impl.holder.first
        }

        LogHub.info(TAG, "onInstall", "install module")

        val moduleDispatcher = DispatcherFactory.createChecked(funcChecker)

        val moduleImplSet = ModuleImplSet(
            moduleDispatcher,
            ConfigStore(context),
            StatisticHelper(context)
        )
        this.moduleImpl = moduleImplSet

        registerFunction(moduleDispatcher, moduleImplSet)
        return moduleDispatcher
    }

    override fun onUninstall(context: Context) {
        moduleImpl?.let { impl ->
            LogHub.info(TAG, "onUninstall", "uninstall module")
            unregisterFunction(impl.holder.first)
        } ?: run {
            LogHub.warn(TAG, "onUninstall", "module is not installed")
        }
        // Cleared in both branches, so onUninstall works when the module is not installed and a
        // later onInstall starts over.
        moduleImpl = null
    }

    /**
     * An inline wrapper around one Triple. first is the dispatcher, second is the ConfigStore and
     * third is the StatisticHelper, matching how the handlers and onUninstall read them.
     */
    @JvmInline
    value class ModuleImplSet(
        val holder: Triple<FunctionDispatcher, ConfigStore, StatisticHelper>
    ) {
        constructor(
            moduleDispatcher: FunctionDispatcher,
            accessHelper: ConfigStore,
            statisticHelper: StatisticHelper
        ) : this(Triple(moduleDispatcher, accessHelper, statisticHelper))
    }
}
