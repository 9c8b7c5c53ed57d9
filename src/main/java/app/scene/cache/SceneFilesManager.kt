/*
 * Gathers capture and scroll scene definitions from a local registry and, when receiving is
 * enabled, from a registry of received files. For each local scene with a name, a received copy
 * with a higher sceneVersion replaces it, and received scenes whose names were not seen locally
 * are added. Every loader and receiver is built around the shared fileSnapshot, which
 * receiveSceneFiles replaces after updating the received registry. The registries must be prepared
 * before loading; getCaptureScenes and getScrollScenes do this first, while the load methods
 * called on their own do not.
 */
package app.scene.cache

import android.content.ComponentName
import android.content.Context
import app.log.Logger2
import app.modules.ModuleId
import app.modules.ModuleRouter
import app.scene3.ReceivedSceneFile
import com.oplus.screenshot.scene.store.SceneFileLoadManager
import com.oplus.screenshot.scene.store.SceneFileReceiver
import app.scene.proto.CaptureScene2
import app.scene.proto.RegisteredScene
import app.scene.proto.ScrollScene2
import app.scene.registry.LocalSceneRegTable
import app.scene.registry.RecvSceneRegTable
import log.LogHub

/**
 * 场景文件管理
 * - 包括本地默认场景、自定义场景、接收到的文件
 */
class SceneFilesManager(
    private val localSceneRegTable: LocalSceneRegTable,
    private val recvSceneRegTable: RecvSceneRegTable,
    private val recvEnabled: Boolean
) {
    /**
     * Builds fresh registry tables; by default, receiving is enabled only when ModuleRouter
     * reports an installer for ModuleId.SCENE_UPGRADER.
     */
    constructor(recvEnabled: Boolean = isSceneUpgraderEnabled())
        : this(LocalSceneRegTable(), RecvSceneRegTable(), recvEnabled)

    /** 当场景文件发生变化时，临时注册表（RECV）已失效，需要更新 */
    private var fileSnapshot = SceneCache()

    /** 将场景配置文件缓存失效 */
    private fun invalidateRecvSceneFiles() {
        LogHub.longshotLogger.info(TAG, "invalidRecvSceneFiles", "invalid recv scenes")
        // The received registry is invalidated first, then a new SceneCache is built from the old
        // one and becomes the snapshot for later stores.
        recvSceneRegTable.invalidate()
        fileSnapshot = SceneCache(fileSnapshot)
    }

    /**
     * A new loader is made on every call, so loads after a receive see the replaced snapshot.
     */
    fun createStore() = SceneFileLoadManager(fileSnapshot)

    /**
     * Prepares both registries, then returns default scenes from all registered files plus custom
     * scenes for currentTop; the custom set is empty when currentTop is null.
     */
    fun getCaptureScenes(context: Context, currentTop: ComponentName?): SceneFilesResult<CaptureScene2> {
        prepareRegistries(context)
        val defaultScenes = loadDefaultCaptureScenes(context)
        val customScenes = loadCustomCaptureScenes(context, currentTop)
        return SceneFilesResult(defaultScenes, customScenes)
    }

    fun getScrollScenes(context: Context, currentTop: ComponentName?): SceneFilesResult<ScrollScene2> {
        prepareRegistries(context)
        val defaultScenes = loadDefaultScrollScenes(context)
        val customScenes = loadCustomScrollScenes(context, currentTop)
        return SceneFilesResult(defaultScenes, customScenes)
    }

    /**
     * With no top component there is nothing to match against, so an empty set is returned after
     * logging. When receiving is disabled, the local result is returned unchanged.
     */
    fun loadCustomCaptureScenes(context: Context, currentTop: ComponentName?): Set<CaptureScene2> {
        if (currentTop == null) {
            LogHub.longshotLogger.info(TAG, "loadCustomCaptureScenes") {
                "ERROR! No currentTop! Skip to load custom capture scenes"
            }
            return emptySet()
        }
        val store = this.createStore()
        val localCaptureSceneFiles = localSceneRegTable.getCaptureSceneFiles(currentTop)
        val localCaptureScenes = store.loadCaptureScenes(context, localCaptureSceneFiles)
        if (!recvEnabled) {
            return localCaptureScenes
        } else {
            // 从本地文件中查找文件更新的版本，若有更新的版本，替换
            val foundScenes = mutableSetOf<String>()
            val results = mutableSetOf<CaptureScene2>()
            // In this branch a local scene whose sceneName is null is dropped, because both the
            // name record and the add happen inside the let.
            localCaptureScenes.forEach { localCaptureScene: CaptureScene2 ->
                localCaptureScene.sceneName?.let { fileName ->
                    foundScenes.add(fileName)

                    // The lookup is by scene name only, not by currentTop.
                    val recvCaptureSceneFile = recvSceneRegTable.findRecvCaptureFile(fileName)
                    val recvCaptureScene = recvCaptureSceneFile?.let {
                        store.loadCaptureScene(context, it) as? CaptureScene2
                    }
                    // Only a strictly newer version wins: a local version of 3 against a received
                    // version of 5 yields the received scene, while a received version of 3 keeps
                    // the local one. A received file that fails to load, or does not load as a
                    // CaptureScene2, also keeps the local scene.
                    if (recvCaptureScene != null && recvCaptureScene.sceneVersion > localCaptureScene.sceneVersion) {
                        // use the newer version
                        LogHub.longshotLogger.debug(TAG, "loadCustomCaptureScenes") {
                            "use recv capture scene(${recvCaptureScene.sceneName}, ${recvCaptureScene.sceneVersion})" +
                                " to override local capture scene(${localCaptureScene.sceneName}, ${localCaptureScene.sceneVersion})"
                        }
                        results.add(recvCaptureScene)
                    } else {
                        results.add(localCaptureScene)
                    }
                }
            }
            // 获取新接收到的(previously not found)文件
            val newRecvSceneFiles = recvSceneRegTable.getCaptureSceneFiles(currentTop)
            val newRecvScenes = store.loadCaptureScenes(context, newRecvSceneFiles)
            // Second pass: a received scene registered for currentTop is added only if its name
            // was not already seen. This keeps an older or equal received version from coming back
            // after the first pass rejected it. Among received scenes that share a name, the first
            // one met wins, and those with a null name are skipped.
            newRecvScenes.forEach cont@{ newRecvScene: CaptureScene2 ->
                val fileName = newRecvScene.sceneName ?: return@cont
                if (foundScenes.contains(fileName)) return@cont
                foundScenes.add(fileName)
                results.add(newRecvScene)
            }
            // Results form a set, so whether two scene objects collapse into one depends on the
            // equality of the scene type.
            return results
        }
    }

    /**
     * Same merge as loadCustomCaptureScenes, applied to scroll scenes, including the
     * null-currentTop early return and the drop of unnamed local scenes when receiving is enabled.
     */
    fun loadCustomScrollScenes(context: Context, currentTop: ComponentName?): Set<ScrollScene2> {
        if (currentTop == null) {
            LogHub.longshotLogger.info(TAG, "loadCustomScrollScenes") {
                "ERROR! No currentTop! Skip to load custom scroll scenes"
            }
            return emptySet()
        }
        val store = this.createStore()
        val localScrollSceneFiles = localSceneRegTable.getScrollSceneFiles(currentTop)
        val localScrollScenes = store.loadScrollScenes(context, localScrollSceneFiles)
        if (!recvEnabled) {
            return localScrollScenes
        } else {
            // 从本地文件中查找文件更新的版本，若有更新的版本，替换
            val foundScenes = mutableSetOf<String>()
            val results = mutableSetOf<ScrollScene2>()
            localScrollScenes.forEach { localScrollScene: ScrollScene2 ->
                localScrollScene.sceneName?.let { fileName ->
                    foundScenes.add(fileName)

                    // Scroll lookups go through findRecvScrollFile, matched by scene name.
                    val recvScrollSceneFile = recvSceneRegTable.findRecvScrollFile(fileName)
                    val recvScrollScene = recvScrollSceneFile?.let {
                        store.loadScrollScene(context, it) as? ScrollScene2
                    }
                    // For example, a local version of 2 and a received version of 4 give the
                    // received scene; equal versions keep the local one.
                    if (recvScrollScene != null && recvScrollScene.sceneVersion > localScrollScene.sceneVersion) {
                        // use the newer version
                        LogHub.longshotLogger.debug(TAG, "loadCustomScrollScenes") {
                            "use recv scroll scene(${recvScrollScene.sceneName}, ${recvScrollScene.sceneVersion})" +
                                " to override local scroll scene(${localScrollScene.sceneName}, ${localScrollScene.sceneVersion})"
                        }
                        results.add(recvScrollScene)
                    } else {
                        results.add(localScrollScene)
                    }
                }
            }
            // 获取新接收到的(previously not found)文件
            val newRecvSceneFiles = recvSceneRegTable.getScrollSceneFiles(currentTop)
            val newRecvScenes = store.loadScrollScenes(context, newRecvSceneFiles)
            // A received scroll scene is added only when no local or earlier received scene with
            // the same name was kept.
            newRecvScenes.forEach cont@{ newRecvScene: ScrollScene2 ->
                val fileName = newRecvScene.sceneName ?: return@cont
                if (foundScenes.contains(fileName)) return@cont
                foundScenes.add(fileName)
                results.add(newRecvScene)
            }
            return results
        }
    }

    /**
     * Takes every registered capture file with no currentTop filter, so it never returns early;
     * otherwise it merges like the custom loader.
     */
    fun loadDefaultCaptureScenes(context: Context): Set<CaptureScene2> {
        val store = this.createStore()
        val localCaptureSceneFiles = localSceneRegTable.getAllCaptureSceneFiles()
        val localCaptureScenes = store.loadCaptureScenes(context, localCaptureSceneFiles)
        if (!recvEnabled) {
            return localCaptureScenes
        } else {
            // 从本地文件中查找文件更新的版本，若有更新的版本，替换
            val foundScenes = mutableSetOf<String>()
            val results = mutableSetOf<CaptureScene2>()
            localCaptureScenes.forEach { localCaptureScene: CaptureScene2 ->
                localCaptureScene.sceneName?.let { fileName ->
                    foundScenes.add(fileName)

                    // Default scenes are matched through findRecvCaptureAltFile, not
                    // findRecvCaptureFile as the custom loader uses.
                    val recvCaptureSceneFile = recvSceneRegTable.findRecvCaptureAltFile(fileName)
                    val recvCaptureScene = recvCaptureSceneFile?.let {
                        store.loadCaptureScene(context, it) as? CaptureScene2
                    }
                    if (recvCaptureScene != null && recvCaptureScene.sceneVersion > localCaptureScene.sceneVersion) {
                        // use the newer version
                        LogHub.longshotLogger.debug(TAG, "loadDefaultCaptureScenes") {
                            "use recv capture scene(${recvCaptureScene.sceneName}, ${recvCaptureScene.sceneVersion})" +
                                " to override local capture scene(${localCaptureScene.sceneName}, ${localCaptureScene.sceneVersion})"
                        }
                        results.add(recvCaptureScene)
                    } else {
                        results.add(localCaptureScene)
                    }
                }
            }
            // 获取新接收到的(previously not found)文件
            val newRecvSceneFiles = recvSceneRegTable.getAllCaptureSceneFiles()
            val newRecvScenes = store.loadCaptureScenes(context, newRecvSceneFiles)
            // The unfiltered received list from getAllCaptureSceneFiles is scanned, and names
            // already kept in the first pass are skipped.
            newRecvScenes.forEach cont@{ newRecvScene : CaptureScene2 ->
                val fileName = newRecvScene.sceneName ?: return@cont
                if (foundScenes.contains(fileName)) return@cont
                foundScenes.add(fileName)
                results.add(newRecvScene)
            }
            return results
        }
    }

    /**
     * The scroll counterpart of loadDefaultCaptureScenes: all registered scroll files, newer
     * received versions preferred, unseen received names appended.
     */
    fun loadDefaultScrollScenes(context: Context): Set<ScrollScene2> {
        val store = this.createStore()
        val localScrollSceneFiles = localSceneRegTable.getAllScrollSceneFiles()
        val localScrollScenes = store.loadScrollScenes(context, localScrollSceneFiles)
        if (!recvEnabled) {
            return localScrollScenes
        } else {
            // 从本地文件中查找文件更新的版本，若有更新的版本，替换
            val foundScenes = mutableSetOf<String>()
            val results = mutableSetOf<ScrollScene2>()
            localScrollScenes.forEach { localScrollScene: ScrollScene2 ->
                localScrollScene.sceneName?.let { fileName ->
                    foundScenes.add(fileName)

                    // Matched through findRecvScrollAltFile, the default-scene lookup for scroll
                    // files.
                    val recvScrollSceneFile = recvSceneRegTable.findRecvScrollAltFile(fileName)
                    val recvScrollScene = recvScrollSceneFile?.let {
                        store.loadScrollScene(context, it) as? ScrollScene2
                    }
                    if (recvScrollScene != null && recvScrollScene.sceneVersion > localScrollScene.sceneVersion) {
                        // use the newer version
                        LogHub.longshotLogger.debug(TAG, "loadDefaultScrollScenes") {
                            "use recv scroll scene(${recvScrollScene.sceneName}, ${recvScrollScene.sceneVersion})" +
                                " to override local scroll scene(${localScrollScene.sceneName}, ${localScrollScene.sceneVersion})"
                        }
                        results.add(recvScrollScene)
                    } else {
                        results.add(localScrollScene)
                    }
                }
            }
            // 获取新接收到的(previously not found)文件
            val newRecvSceneFiles = recvSceneRegTable.getAllScrollSceneFiles()
            val newRecvScenes = store.loadScrollScenes(context, newRecvSceneFiles)
            // The same first-name-wins rule as the other loaders; unnamed received scenes are
            // ignored.
            newRecvScenes.forEach cont@{ newRecvScene : ScrollScene2 ->
                val fileName = newRecvScene.sceneName ?: return@cont
                if (foundScenes.contains(fileName)) return@cont
                foundScenes.add(fileName)
                results.add(newRecvScene)
            }
            return results
        }
    }

    /**
     * The received registry is touched only when receiving is enabled, so a disabled manager never
     * prepares it.
     */
    fun prepareRegistries(context: Context) {
        localSceneRegTable.prepare(context)
        if (recvEnabled) recvSceneRegTable.prepare(context)
    }

    /**
     * 更新现有场景文件，例如当接收到新的文件时
     */
    fun receiveSceneFiles(context: Context, recvFiles: Map<String, RegisteredScene>) {
        // Throws IllegalStateException when receiving is disabled, before anything is logged or
        // written.
        check(recvEnabled) { "Recv scene files are not enabled" }
        LogHub.longshotLogger.debug(TAG, "receiveSceneFiles") {
            "received: ${recvFiles.keys}"
        }
        // Only files accepted by SceneFileVerifier go on; if none remain, the registry and
        // snapshot are left as they were.
        var sceneFiles: Set<ReceivedSceneFile> = SceneFileVerifier.collectValidSceneFiles(recvFiles)
        if (sceneFiles.isEmpty()) {
            LogHub.longshotLogger.error(TAG, "receiveSceneFiles", "ERROR! No received scene files")
            return
        }
        // The receiver works against the snapshot as it was before this receive; its result may be
        // null and is handed to the cleaner as it is.
        val decompressedFiles: Set<String>? = SceneFileReceiver(context, fileSnapshot).handleReceive(sceneFiles)
        // The registry update comes before invalidation, so the invalidated table and the new
        // snapshot follow the updated entries.
        recvSceneRegTable.update(context, sceneFiles)
        // 场景配置文件发生变化，缓存失效
        invalidateRecvSceneFiles()
        // Cleanup runs last, after the new snapshot is in place.
        SceneFileCleaner.cleanObsoleteFiles(context, decompressedFiles)
    }

    /**
     * Keeps default and custom scenes apart, so a caller can tell which source each set came from.
     */
    data class SceneFilesResult<T: RegisteredScene>(val defaultSceneFiles: Set<T>, val customSceneFiles: Set<T>)

    private companion object {
        const val TAG = "SceneFilesManager"

        /**
         * Decides the default for the secondary constructor; it is checked once, when the manager
         * is created.
         */
        private fun isSceneUpgraderEnabled(): Boolean = ModuleRouter.hasInstaller(ModuleId.SCENE_UPGRADER)
    }
}
