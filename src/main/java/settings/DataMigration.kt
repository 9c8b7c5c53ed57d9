/*
 * Runs a data migration that needs a Context, only through the in-process FunctionDispatcher.
 * DataMigrationCaller sends the context under paramContext to the local id, and DataMigrationStub
 * unpacks it and calls migrate. Unlike the other settings functions, no remote id or provider path
 * is defined here.
 */
package settings

import android.content.Context
import app.function.dispatch.FunctionDispatcher

interface DataMigration : (Int, Map<String, Any?>?) -> Map<String, Any?>? {
    class LambdaDataMigration(
        private val impl: (Context) -> Unit,
    ) : DataMigrationStub() {
        override fun migrate(context: Context) {
            impl(context)
        }
    }

    companion object {
        val localId: Int = SettingsFunction.HANDLE_DATA_MIGRATE.localId

        fun register(dispatcher: FunctionDispatcher, stub: DataMigrationStub) {
            dispatcher.register(localId, stub)
        }

        fun registerImpl(dispatcher: FunctionDispatcher, impl: (Context) -> Unit) {
            register(dispatcher, LambdaDataMigration(impl))
        }

        fun unregister(dispatcher: FunctionDispatcher) {
            dispatcher.unregister(localId)
        }
    }

    abstract class DataMigrationStub : DataMigration {
        abstract fun migrate(context: Context)

        override fun invoke(func: Int, data: Map<String, Any?>?): Map<String, Any?>? {
            // Without a Context under paramContext, migrate is skipped and null is returned.
            val context = data?.get("paramContext") as? Context
                ?: return null
            migrate(context)
            return null
        }
    }

    class DataMigrationCaller(
        private val dispatcher: FunctionDispatcher,
    ) {
        fun migrate(context: Context) {
            dispatcher.invokeVarargs(
                DataMigration.localId,
                "paramContext" to context,
            )
        }
    }
}
