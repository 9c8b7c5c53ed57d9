/*
 * Exposes settings storage through the function dispatcher. When it is registered, it builds an
 * app.settings.tools.ConfigStore and a StatisticHelper from the provider's context. It then
 * registers three lambda-backed functions that forward config reads, config writes and statistics
 * updates to those helpers. The dispatcher itself is created lazily with a settings function
 * checker.
 */
package com.oplus.screenshot.setting.dispatcher

import android.content.Context
import androidx.annotation.Keep
import app.context.AppContext
import app.function.dispatch.DispatcherFactory
import app.function.dispatch.FunctionChecker
import app.function.dispatch.FunctionDispatcher
import app.settings.tools.ConfigStore
import app.settings.tools.StatisticHelper
import com.oplus.screenshot.provider.dispatcher.BaseFunctionProvider
import screenshot.dispatch.DispatcherModule
import screenshot.dispatch.DispatcherProvider
import settings.ConfigGetter
import settings.ConfigUpdater
import settings.SettingsFunctionChecker
import settings.StatisticsUpdater

@Keep
class SettingsStoreDispatcher : BaseFunctionProvider() {

    private val funcChecker: FunctionChecker by lazy {
        SettingsFunctionChecker(TAG, true)
    }
    /**
     * This is created on first access and wraps the checker, so checker creation is also deferred
     * until then.
     */
    override val functionDispatcher: FunctionDispatcher by lazy {
        DispatcherFactory.createChecked(funcChecker)
    }

    override val moduleTag: String = DispatcherModule.SETTINGS_STORE.tag


    /**
     * These are lateinit and are set only in onRegister. Reading them before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var accessHelper: ConfigStore
    private lateinit var statisticHelper: StatisticHelper

    override fun onRegister(provider: DispatcherProvider) {
        // This falls back to the application context when the provider has no context yet.
        accessHelper = buildAccessHelper(provider.contentProvider.getContext() ?: AppContext.getContext())
        statisticHelper = buildStatisticHelper(provider.contentProvider.getContext() ?: AppContext.getContext())
        // Each method reference captures the helper present at this moment. A second onRegister
        // would build new helpers and register the functions again.
        registerFunction(ConfigGetter.LambdaConfigGetter(accessHelper::getValue))
        registerFunction(ConfigUpdater.LambdaConfigUpdate(accessHelper::setValue))
        registerFunction(StatisticsUpdater.LambdaStatisticsUpdate(statisticHelper::updateStatistic))
    }

    companion object {
        private const val TAG = "SettingsStoreDispatcher"

        @JvmStatic
        fun buildAccessHelper(context: Context): ConfigStore {
            return ConfigStore(context)
        }

        @JvmStatic
        fun buildStatisticHelper(context: Context): StatisticHelper {
            return StatisticHelper(context)
        }
    }
}
