/*
 * Triggers a statistics update that takes no arguments and returns nothing. StatisticsUpdate
 * callers either call the settings provider with the remote id through a ProviderCaller or invoke
 * the local id on a FunctionDispatcher. StatisticsUpdaterStub runs performUpdate for each call it
 * receives, and the companion registers or removes it under the local id.
 */
package settings

import android.content.ContentResolver
import android.os.Bundle
import app.bundle.ProviderCaller
import app.function.dispatch.FunctionDispatcher
import app.scene.bundle.SceneBundleConverter

interface StatisticsUpdater : (Int, Map<String, Any?>?) -> Map<String, Any?>? {
    fun interface StatisticsUpdate {
        fun update()
    }

    class ResolverStatisticsUpdate(
        private val resolver: ContentResolver,
        moduleTag: String? = null,
    ) : StatisticsUpdate {
        /**
         * A non-null moduleTag replaces only the first ProviderCaller argument.
         */
        private val functionStore = ProviderCaller(
            moduleTag ?: SettingsFunction.authority,
            SettingsFunction.authority,
            SettingsFunction.uri,
        )

        override fun update() {
            // Only the id is sent, and the response is not read.
            functionStore.callProviderWithMap(
                resolver,
                StatisticsUpdater.remoteId,
            )
        }
    }

    class DispatcherStatisticsUpdate(
        private val dispatcher: FunctionDispatcher,
    ) : StatisticsUpdate {
        override fun update() {
            dispatcher.invoke(
                StatisticsUpdater.localId,
            )
        }
    }

    class LambdaStatisticsUpdate(
        private val impl: () -> Unit,
    ) : BundleStatisticsUpdater() {
        /**
         * registerImpl uses LambdaStatisticsUpdateStub instead; this variant also carries the
         * Bundle conversion.
         */
        override fun performUpdate() {
            impl()
        }
    }

    class LambdaStatisticsUpdateStub(
        private val impl: () -> Unit,
    ) : StatisticsUpdaterStub() {
        override fun performUpdate() {
            impl()
        }
    }

    abstract class BundleStatisticsUpdater : StatisticsUpdaterStub(), SceneBundleConverter {
        /**
         * getVersion reports the remote id.
         */
        private val version: Int = StatisticsUpdater.remoteId

        override fun getVersion(): Int = version

        /**
         * There are no request fields and no reply, so both conversions return null.
         */
        override fun bundleToMap(bundle: Bundle?): Map<String, Any?>? = null

        override fun mapToBundle(map: Map<String, Any?>?): Bundle? = null
    }

    abstract class StatisticsUpdaterStub : StatisticsUpdater {
        abstract fun performUpdate()

        override fun invoke(func: Int, data: Map<String, Any?>?): Map<String, Any?>? {
            // func and data are not read, so any call, even with null data, runs the update.
            performUpdate()
            return null
        }
    }

    companion object {
        val localId: Int = SettingsFunction.UPDATE_STATISTICS.localId
        val remoteId: Int = SettingsFunction.UPDATE_STATISTICS.remoteId

        fun register(dispatcher: FunctionDispatcher, stub: StatisticsUpdaterStub) {
            dispatcher.register(localId, stub)
        }

        fun registerImpl(dispatcher: FunctionDispatcher, impl: () -> Unit) {
            register(dispatcher, LambdaStatisticsUpdateStub(impl))
        }

        fun unregister(dispatcher: FunctionDispatcher) {
            dispatcher.unregister(localId)
        }
    }
}
