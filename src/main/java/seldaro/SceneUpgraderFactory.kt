/*
 * Chooses which scene server client and which scene upgrader the app uses. When the SCENE_CONFIGS
 * module has no installer, both factory methods return private no-op implementations, so callers
 * never need a null check. Otherwise createRemoteServer builds a RemoteSceneServer bound to the
 * connection environment current at that moment. createSceneUpgrader returns either a local
 * emulating upgrader or the remote one, depending on a debug setting.
 */
package seldaro

import android.content.Context
import app.modules.ModuleId
import app.modules.ModuleRouter
import app.result.doNothing
import app.scene.RequestData
import app.scene.SceneFilesData
import app.scene.SceneListData
import app.settings.BooleanSettings
import com.google.gson.Gson
import log.LogHub
import query.SceneFilesUpgrader
import query.SceneServerApi
import remote.scene.LocalSceneUpdater
import remote.scene.RemoteSceneServer
import remote.scene.RemoteServerUpgrader
import scene.remote.ConnectionEnv

object SceneUpgraderFactory {

    @JvmStatic
    fun createRemoteServer(gson: Gson): SceneServerApi {
        val moduleId = ModuleId.SCENE_CONFIGS
        if (!ModuleRouter.hasInstaller(moduleId)) {
            LogHub.debugLogger.info("SceneUpgraderFactory", "createRemoteSceneServer", "ERROR! No scene configs module")
            return EmptyRemoteServer()
        }
        // The environment is read once here, so a later switch of ConnectionEnv affects only
        // servers created afterwards.
        val environment = ConnectionEnv.selector.current()
        return RemoteSceneServer(gson = gson, connectionEnv = environment)
    }

    /**
     * Both requests answer null, which stands for no scene list and no scene files.
     */
    private class EmptyRemoteServer : SceneServerApi {
        override suspend fun requestSceneList(request: RequestData): Collection<SceneListData>? = null
        override suspend fun pullSceneFiles(request: RequestData): Collection<SceneFilesData>? = null
    }

    @JvmStatic
    fun createSceneUpgrader(context: Context): SceneFilesUpgrader {
        val moduleId = ModuleId.SCENE_CONFIGS
        if (!ModuleRouter.hasInstaller(moduleId)) {
            LogHub.debugLogger.info("SceneUpgraderFactory", "createSceneUpgrader", "ERROR! No scene configs module")
            return EmptyUpgrader()
        }
        //Debug
        val useLocal = BooleanSettings.SCENE_DEBUG_EMULATE_REMOTE.get(false)
        if (useLocal) {
            LogHub.debugLogger.info("SceneUpgraderFactory", "createSceneUpgrader", "Debug on! Use local emulate upgrader")
            return LocalSceneUpdater(context = context)
        }
        LogHub.debugLogger.verbose("SceneUpgraderFactory", "createSceneUpgrader", "create remote server updater")
        return RemoteServerUpgrader(context = context)
    }

    /**
     * isReady always reports false, and checkAndUpgrade performs no work.
     */
    private class EmptyUpgrader : SceneFilesUpgrader {
        override suspend fun checkAndUpgrade() = doNothing()
        override fun isReady(): Boolean = false
    }
}
