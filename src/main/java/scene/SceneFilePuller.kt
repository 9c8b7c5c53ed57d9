/*
 * Sends a request to store scene file data through a FunctionDispatcher under a single numeric
 * key, and receives it on the other side. PullSceneFilesClient packs a Context and a map of string
 * maps into props and invokes the dispatcher. The stub registered under the same key unpacks them,
 * checks both and passes them to storeSceneFiles. registerImpl wraps a plain two-argument function
 * in PullSceneFilesImpl, so a handler need not subclass the stub.
 */
package scene

import android.content.Context
import app.function.dispatch.FunctionDispatcher

interface SceneFilePuller : Function2<Int, Map<String, Any?>?, Map<String, Any?>?> {

    abstract class PullSceneFilesStub : SceneFilePuller {
        override fun invoke(id: Int, props: Map<String, Any?>?): Map<String, Any?>? {
            return resolvePullFiles(id, props)
        }

        abstract fun storeSceneFiles(
            context: Context,
            allSceneFilesData: Map<String, Map<String, String>>
        )

        /**
         * Null props, or a "context" entry that is missing or is not a Context, falls through to
         * the final throw. A context without a Map under "allSceneFilesData" throws its own error.
         * The cast checks only the outer Map type, so wrong inner types are not caught here.
         */
        private fun resolvePullFiles(
            id: Int,
            props: Map<String, Any?>?
        ): Map<String, Any?>? {
            props?.also { it ->
                val context = it["context"] as? Context
                context?.also { ctx ->
                    val allSceneFilesData =
                        it["allSceneFilesData"] as? Map<String, Map<String, String>>
                            ?: throw IllegalArgumentException("pullUpgradeableSceneFiles: No allSceneFilesData")
                    storeSceneFiles(ctx, allSceneFilesData)
                    // This returns from resolvePullFiles itself because also is inline, so the
                    // throw below runs only when no context was found.
                    return null
                }
            }

            throw IllegalArgumentException("pullUpgradeableSceneFiles: No context")
        }
    }

    class PullSceneFilesImpl(private val impl: Function2<Context, Map<String, Map<String, String>>, Unit>) :
        PullSceneFilesStub() {
        override fun storeSceneFiles(
            context: Context,
            allSceneFilesData: Map<String, Map<String, String>>
        ) {
            impl.invoke(context, allSceneFilesData)
        }
    }

    class PullSceneFilesClient(private val dispatcher: FunctionDispatcher) {
        fun sendSceneFiles(context: Context, allSceneFilesData: Map<String, Map<String, String>>) {
            val props = mapOf(
                "context" to context,
                "allSceneFilesData" to allSceneFilesData
            )
            dispatcher.invoke(PullSceneFilesKey.pullSceneFilesType, props)
        }
    }

    companion object PullSceneFilesKey {
        fun registerStub(dispatcher: FunctionDispatcher, stub: PullSceneFilesStub) {
            dispatcher.register(pullSceneFilesType, stub)
        }

        fun registerImpl(
            dispatcher: FunctionDispatcher,
            impl: Function2<Context, Map<String, Map<String, String>>, Unit>
        ) {
            registerStub(dispatcher, PullSceneFilesImpl(impl))
        }

        fun unregisterStub(dispatcher: FunctionDispatcher) {
            dispatcher.unregister(pullSceneFilesType)
        }

        /**
         * Both the client and registerStub use this key, which is how they reach the same
         * dispatcher entry.
         */
        val pullSceneFilesType: Int = SceneFunction.PULL_UPGRADEABLE_SCENES.id
    }
}
