/*
 * Chooses the ShotController implementation at runtime. If the module router reports an installer
 * for the scene-configs module it returns ScrollSceneConfigsImpl; otherwise it logs an error and
 * returns LanreVanFeature.
 */
package app.scroll.config

import android.content.Context
import app.log.Logger2
import app.modules.ModuleId
import app.modules.ModuleRouter
import log.LogHub
import scroll.config.LanreVanFeature
import scroll.config.ScrollSceneConfigsImpl
import screenshot.options.ShotController

object ScrollSceneConfigsFactory {

    private const val TAG = "ScrollSceneConfigsFactory"

    @JvmStatic
    fun create(context: Context): ShotController {
        return if (ModuleRouter.hasInstaller(ModuleId.SCENE_CONFIGS)) {
            Logger2.debug(LogHub.longshotLogger, TAG, "create", "use SceneConfigs")
            ScrollSceneConfigsImpl(context)
        } else {
            Logger2.error(LogHub.longshotLogger, TAG, "create", "ERROR! No SceneConfigs, use default.")
            LanreVanFeature(context)
        }
    }
}
