/*
 * Keeps two registries of received scenes, one for capture and one for scroll, loaded from two
 * named tables. New files are written through an updater. The in-memory registries change only
 * after invalidate, when the next prepare clears and reloads them.
 */
package app.scene.registry

import android.content.ComponentName
import android.content.Context
import app.scene3.ReceivedSceneFile
import scene2.SceneFile
import tellatix.RecvSceneRegisterInflater
import tellatix.RecvSceneRegisterTable
import tellatix.RecvSceneRegisterUpdater

/**
 * 接收到的场景注册表：截屏与长截屏场景各一张，从数据库加载，接收到新文件后失效重载
 */
class RecvSceneRegTable {
    private val captureRegistry = RecvSceneRegisterTable()
    private val scrollRegistry = RecvSceneRegisterTable()

    @Volatile
    private var prepared = false

    @Synchronized
    fun prepare(context: Context) {
        if (prepared) return
        captureRegistry.clearAll()
        scrollRegistry.clearAll()
        RecvSceneRegisterInflater(context, captureRegistry).inflate(CAPTURE_SCENE_TABLE)
        RecvSceneRegisterInflater(context, scrollRegistry).inflate(SCROLL_SCENE_TABLE)
        prepared = true
    }

    /**
     * Only resets the flag. The registries keep their old contents until the next prepare clears
     * and reloads them.
     */
    @Synchronized
    fun invalidate() {
        prepared = false
    }

    /**
     * The updater gets only the context, not the registries. Registered files therefore show up in
     * look-ups only after invalidate and a fresh prepare.
     */
    fun update(context: Context, sceneFiles: Collection<ReceivedSceneFile>) {
        RecvSceneRegisterUpdater(context).registerRecvSceneFiles(sceneFiles)
    }

    /** 与本地自定义场景同名的接收场景 */
    fun findRecvCaptureFile(sceneName: String): SceneFile? = captureRegistry.getCustomScene(sceneName)

    /**
     * Looks up the received scroll scene with this name among the custom scenes.
     */
    fun findRecvScrollFile(sceneName: String): SceneFile? = scrollRegistry.getCustomScene(sceneName)

    /** 与本地默认场景同名的接收场景 */
    fun findRecvCaptureAltFile(sceneName: String): SceneFile? = captureRegistry.getDefaultScene(sceneName)

    /**
     * Looks up the received scroll scene with this name among the default scenes.
     */
    fun findRecvScrollAltFile(sceneName: String): SceneFile? = scrollRegistry.getDefaultScene(sceneName)

    fun getCaptureSceneFiles(currentTop: ComponentName): Set<SceneFile> =
        captureRegistry.findScenes(currentTop.packageName, currentTop.className)

    fun getScrollSceneFiles(currentTop: ComponentName): Set<SceneFile> =
        scrollRegistry.findScenes(currentTop.packageName, currentTop.className)

    fun getAllCaptureSceneFiles(): Set<SceneFile> = captureRegistry.allScenes()

    fun getAllScrollSceneFiles(): Set<SceneFile> = scrollRegistry.allScenes()

    private companion object {
        // Table names handed to the inflaters in prepare.
        const val CAPTURE_SCENE_TABLE = "received_capture_scenes_reg"
        const val SCROLL_SCENE_TABLE = "received_scroll_scenes_reg"
    }
}
