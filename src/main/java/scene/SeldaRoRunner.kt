/*
 * The caller side invokes the trigger registered under SeldaRoTrigger.seldaRoTriggerType on a
 * FunctionDispatcher and passes the context under the key "context".
 */
package scene

import android.content.Context
import app.function.dispatch.FunctionDispatcher

/**
 * 调用方一侧的场景远程升级
 */
interface SeldaRoRunner {
    fun upgradeScenes(context: Context)

    class Impl(private val dispatcher: FunctionDispatcher) : SeldaRoRunner {
        override fun upgradeScenes(context: Context) {
            dispatcher.invokeVarargs(SeldaRoTrigger.seldaRoTriggerType, "context" to context)
        }
    }
}
