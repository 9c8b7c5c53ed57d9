/*
 * The dispatcher function takes a Context from the props map under "context" and hands it to the
 * given implementation. register binds it to the id of TRIGGER_SELDA_RO, which SeldaRoRunner.Impl
 * invokes with the same key.
 */
package scene

import android.content.Context
import app.function.dispatch.FunctionDispatcher

/**
 * 触发场景远程升级
 */
interface SeldaRoTrigger : Function2<Int, Map<String, Any?>?, Map<String, Any?>?> {

    class SeldaRoTriggerImpl(private val impl: (Context) -> Unit) : SeldaRoTrigger {
        override fun invoke(id: Int, props: Map<String, Any?>?): Map<String, Any?>? {
            // A missing props map, a missing key or a value that is not a Context throws
            // IllegalArgumentException, and the implementation is not called.
            val context = props?.get("context") as? Context
                ?: throw IllegalArgumentException("triggerSeldaRo: No context")
            impl(context)
            return null
        }
    }

    companion object SeldaRoTriggerKey {
        fun register(dispatcher: FunctionDispatcher, impl: (Context) -> Unit) {
            dispatcher.register(seldaRoTriggerType, SeldaRoTriggerImpl(impl))
        }

        fun unregister(dispatcher: FunctionDispatcher) {
            dispatcher.unregister(seldaRoTriggerType)
        }

        val seldaRoTriggerType: Int = SceneFunction.TRIGGER_SELDA_RO.id
    }
}
