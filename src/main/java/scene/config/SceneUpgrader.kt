/*
 * Runs scene upgrades through a dispatcher: getInstance takes the SCENE_UPGRADER module's
 * dispatcher or falls back to a shared no-op one. upgradeScenes then forwards the Context to a
 * SeldaRoRunner.Impl, which is built on first use and reused.
 */
package scene.config

import android.content.Context
import app.function.dispatch.DispatcherFactory
import app.function.dispatch.FunctionDispatcher
import app.modules.ModuleId
import app.modules.ModuleRouter
import scene.SeldaRoRunner

class SceneUpgrader(private val dispatcher: FunctionDispatcher) {
    companion object {
        private val dispatcherLazy = lazy { DispatcherFactory.createNoOp() }

        fun getInstance(): SceneUpgrader {
            val dispatcher = ModuleRouter.getOrInstall(ModuleId.SCENE_UPGRADER)
                ?: defaultDispatcher()
            return SceneUpgrader(dispatcher)
        }

        fun defaultDispatcher(): FunctionDispatcher = dispatcherLazy.value
    }

    fun getDispatcher(): FunctionDispatcher = dispatcher

    private val lazyUpgraderHelper =
        lazy { SeldaRoRunner.Impl(dispatcher) }

    private val upgraderHelper
        get() = lazyUpgraderHelper.value

    fun upgradeScenes(context: Context) {
        upgraderHelper.upgradeScenes(context)
    }
}
