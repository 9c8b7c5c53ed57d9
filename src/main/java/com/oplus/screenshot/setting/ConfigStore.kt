/*
 * Gives typed read and write access to configuration values over one of two backends, a
 * dispatcher-backed one or a ContentResolver-backed one, chosen by which nested subclass is built.
 * Each subclass creates its reader, writer and statistics object lazily on first use and then
 * reuses that instance. Typed getters cast whatever the reader returns to the requested type and
 * fall back to the caller's default when the backend is absent, the key has no value, or the value
 * has another type. Setters and clear do nothing when their backend object is null.
 */
package com.oplus.screenshot.setting

import android.content.ContentResolver
import app.function.dispatch.FunctionDispatcher
import settings.ConfigGetter.ConfigLookup
import settings.ConfigGetter.DispatcherConfigLookup
import settings.ConfigGetter.ResolverConfigLookup
import settings.ConfigUpdater.ConfigUpdate
import settings.ConfigUpdater.DispatcherConfigUpdate
import settings.ConfigUpdater.ResolverConfigUpdate
import settings.StatisticsUpdater.DispatcherStatisticsUpdate
import settings.StatisticsUpdater.ResolverStatisticsUpdate
import settings.StatisticsUpdater.StatisticsUpdate

abstract class ConfigStore protected constructor() {
    /**
     * With a null provider all three lazies produce null, so every getter returns its default and
     * every setter and clear is a no-op.
     */
    class ProviderConfigStore(private val provider: FunctionDispatcher?) : ConfigStore() {
        /**
         * Kotlin's lazy is synchronized by default, so concurrent first calls still build only one
         * lookup object.
         */
        private val readerLazy = lazy {
            provider?.let { DispatcherConfigLookup(it) }
        }
        private val writerLazy = lazy {
            provider?.let { DispatcherConfigUpdate(it) }
        }
        private val statisticLazy = lazy {
            provider?.let { DispatcherStatisticsUpdate(it) }
        }

        override fun getConfigReader(): DispatcherConfigLookup? {
            return readerLazy.value
        }

        override fun getStatisticProvider(): DispatcherStatisticsUpdate? {
            return statisticLazy.value
        }

        override fun getConfigWriter(): DispatcherConfigUpdate? {
            return writerLazy.value
        }
    }

    /**
     * The resolver is non-null, so reads and writes here always reach a backend object.
     */
    class ResolverConfigStore(private val resolver: ContentResolver) : ConfigStore() {
        private val readerLazy = lazy {
            ResolverConfigLookup(resolver)
        }
        private val writerLazy = lazy {
            ResolverConfigUpdate(resolver)
        }
        private val statisticLazy = lazy {
            ResolverStatisticsUpdate(resolver)
        }

        /**
         * Narrowed, non-null return types override the nullable abstract signatures.
         */
        override fun getConfigReader(): ResolverConfigLookup {
            return readerLazy.value
        }

        override fun getStatisticProvider(): ResolverStatisticsUpdate {
            return statisticLazy.value
        }

        override fun getConfigWriter(): ResolverConfigUpdate {
            return writerLazy.value
        }
    }

    protected abstract fun getConfigWriter(): ConfigUpdate?
    protected abstract fun getStatisticProvider(): StatisticsUpdate?
    protected abstract fun getConfigReader(): ConfigLookup?

    fun getBooleanConfig(
        config: String,
        default: Boolean = false
    ): Boolean {
        // The safe cast yields null for a missing value or one of another type. For example, a
        // stored Int 1 returns the default false, not true.
        return (getConfigReader()?.lookup(config) as? Boolean) ?: default
    }

    fun getIntConfig(
        config: String,
        default: Int = 0
    ): Int {
        return (getConfigReader()?.lookup(config) as? Int) ?: default
    }

    fun getLongConfig(
        config: String,
        default: Long = 0
    ): Long {
        // A value stored as a boxed Int does not cast to Long, so a stored 5 returns the default 0
        // here.
        return (getConfigReader()?.lookup(config) as? Long) ?: default
    }

    fun getStringConfig(
        config: String,
        defaultValue: String = ""
    ): String {
        return (getConfigReader()?.lookup(config) as? String) ?: defaultValue
    }

    fun setBooleanConfig(
        config: String,
        value: Boolean
    ) {
        // A null writer drops the write without any error reaching the caller.
        getConfigWriter()?.update(config, value)
    }

    fun setIntConfig(
        config: String,
        value: Int
    ) {
        getConfigWriter()?.update(config, value)
    }

    fun setLongConfig(
        config: String,
        value: Long
    ) {
        getConfigWriter()?.update(config, value)
    }

    fun setStringConfig(
        config: String,
        value: String
    ) {
        getConfigWriter()?.update(config, value)
    }

    fun clear() {
        // Only the statistics updater is called, with no arguments; values written through the
        // config writer are not touched.
        getStatisticProvider()?.update()
    }

    companion object
}
