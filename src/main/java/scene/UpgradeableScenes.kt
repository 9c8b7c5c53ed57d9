/*
 * Asks a registered handler, through a FunctionDispatcher, which scenes in a map of remote scene
 * collections can be upgraded. UpgradeableScenesClient packs a Context and the map under "context"
 * and "allRemoteScenes", invokes the dispatcher under upgradeableScenesType, and casts the
 * "upgradeableScenes" entry of the reply. UpgradeableScenesStub is registered under the same key.
 * It unpacks these props, calls buildUpgradeableScenes and returns the result under that key.
 * registerImpl lets a plain function act as the builder by wrapping it in UpgradeableScenesImpl.
 */
package scene

import android.content.Context
import app.function.dispatch.FunctionDispatcher
import app.scene.SceneFileLike

/**
 * 获取可更新的场景
 */
interface UpgradeableScenes : Function2<Int, Map<String, Any?>?, Map<String, Any?>?> {

    abstract class UpgradeableScenesStub : UpgradeableScenes {
        override fun invoke(id: Int, props: Map<String, Any?>?): Map<String, Any?>? {
            return resolveUpgradeableScenes(id, props)
        }

        abstract fun buildUpgradeableScenes(
            context: Context,
            allRemoteScenes: Map<String, Collection<SceneFileLike>>
        ): Map<String, Collection<SceneFileLike>>

        /**
         * Null props, or a missing or non-Context "context", reaches the final throw. A context
         * without a Map under "allRemoteScenes" throws its own error. The cast checks only the
         * outer Map type, so wrong element types show up only where they are used.
         */
        private fun resolveUpgradeableScenes(
            id: Int,
            props: Map<String, Any?>?
        ): Map<String, Any?> {
            props?.also {
                val context = it["context"] as? Context
                context?.also { ctx ->
                    val allRemoteScenes =
                        it["allRemoteScenes"] as? Map<String, Collection<SceneFileLike>>
                            ?: throw IllegalArgumentException("obtainUpgradeableScenes: No allRemoteScenes")
                    val upgradeableScenes = buildUpgradeableScenes(ctx, allRemoteScenes)
                    // This returns from resolveUpgradeableScenes from inside the inline also
                    // blocks, so the throw below is reached only without a context.
                    return mapOf(
                        "upgradeableScenes" to upgradeableScenes
                    )
                }
            }

            throw IllegalArgumentException("obtainUpgradeableScenes: No context")
        }
    }

    class UpgradeableScenesImpl(private val impl: Function2<Context, Map<String, Collection<SceneFileLike>>, Map<String, Collection<SceneFileLike>>>)
        : UpgradeableScenesStub() {
        override fun buildUpgradeableScenes(
            context: Context,
            allRemoteScenes: Map<String, Collection<SceneFileLike>>
        ): Map<String, Collection<SceneFileLike>> {
            return impl.invoke(context, allRemoteScenes)
        }


    }

    class UpgradeableScenesClient(private val dispatcher: FunctionDispatcher) {
        fun queryUpgradeableScenes(
            context: Context,
            allRemoteScenes: Map<String, Collection<SceneFileLike>>
        ): Map<String, Collection<SceneFileLike>>? {
            val props =
                mapOf("context" to context, "allRemoteScenes" to allRemoteScenes)
            val res = dispatcher.invoke(UpgradeableScenesKey.upgradeableScenesType, props)
            // Gives null when the dispatcher reply is null or has no Map under
            // "upgradeableScenes". Only the outer Map type is checked.
            return res?.get("upgradeableScenes") as? Map<String, Collection<SceneFileLike>>
        }
    }

    companion object UpgradeableScenesKey {
        fun registerStub(dispatcher: FunctionDispatcher, stub: UpgradeableScenesStub) {
            dispatcher.register(upgradeableScenesType, stub)
        }

        fun unregisterStub(dispatcher: FunctionDispatcher) {
            dispatcher.unregister(upgradeableScenesType)
        }

        fun registerImpl(
            dispatcher: FunctionDispatcher,
            impl: Function2<Context, Map<String, Collection<SceneFileLike>>, Map<String, Collection<SceneFileLike>>>
        ) {
            registerStub(dispatcher, UpgradeableScenesImpl(impl))
        }

        /**
         * The client and both registration paths use this key, so a query reaches the stub
         * registered here.
         */
        val upgradeableScenesType: Int = SceneFunction.OBTAIN_UPGRADEABLE_SCENES.id
    }
}
