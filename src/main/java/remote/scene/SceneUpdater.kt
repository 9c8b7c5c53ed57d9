/*
 * Runs a four-step scene upgrade. The subclass loads local scenes, the config repository picks
 * which of them can be upgraded, the subclass reads content for those, and the repository receives
 * that content. Cancellation is checked after each suspending step, and an empty or null result
 * ends the run early, so later steps never get an empty map.
 */
package remote.scene

import android.content.Context
import app.scene.SceneFileLike
import kotlinx.coroutines.isActive
import log.LogHub
import query.SceneFilesUpgrader
import scene.config.SceneConfigRepository
import kotlin.coroutines.coroutineContext

abstract class SceneUpdater(
    protected val context: Context,
) : SceneFilesUpgrader {
    protected abstract suspend fun loadLocalScenes(): Map<String, Collection<SceneFileLike>>

    protected abstract suspend fun upgradeScenes(scenes: Map<String, Collection<SceneFileLike>>): Map<String, Map<String, String>>?

    protected abstract val logTag: String

    /**
     * Created on the first checkAndUpgrade and reused by later runs on the same instance.
     */
    private val config by lazy { SceneConfigRepository.create() }

    override suspend fun checkAndUpgrade() {
        // step 1
        val localScenes = loadLocalScenes()
        // Cancellation is polled, not thrown: a cancelled coroutine just returns, and nothing is
        // sent.
        if (!coroutineContext.isActive) return
        // With no local scenes, the repository is never queried and nothing is logged.
        if (localScenes.isEmpty()) return

        // step 2
        val upgradableFiles = config.queryUpgradeableScenes(context, localScenes)
        if (!coroutineContext.isActive) return
        if (upgradableFiles.isNullOrEmpty()) {
            LogHub.longshotLogger.debug(
                logTag,
                "executeCheckAndUpgrade",
                "no scene need to be upgraded",
            )
            return
        }

        // step 3
        val upgradeScenes = upgradeScenes(upgradableFiles)
        if (!coroutineContext.isActive) return
        if (upgradeScenes.isNullOrEmpty()) {
            LogHub.longshotLogger.debug(logTag, "executeCheckAndUpgrade", "no upgradeable scene data")
            return
        }

        // step 4
        config.sendSceneFiles(context, upgradeScenes)
    }
}
