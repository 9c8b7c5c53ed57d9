/*
 * Keeps two scene registries, one for capture and one for scroll, filled from the app's XML
 * register resources. Look-ups match the package and class name of the top activity, or return
 * every scene.
 */
package app.scene.registry

import android.content.ComponentName
import android.content.Context
import com.oplus.screenshot.R
import scene2.ResourceScene
import tellatix.LocalSceneRegistry
import tellatix.SceneRegisterInflater

/**
 * 本地场景注册表：截屏与长截屏场景各一张，从场景注册表xml加载
 */
class LocalSceneRegTable {
    private val captureRegistry = LocalSceneRegistry()
    private val scrollRegistry = LocalSceneRegistry()

    @Volatile
    private var prepared = false

    /**
     * Synchronized together with the volatile flag, so the XML is inflated once and later calls
     * return at once. Clearing first makes sure the registries hold only what the inflaters add.
     */
    @Synchronized
    fun prepare(context: Context) {
        if (prepared) return
        captureRegistry.clearAll()
        scrollRegistry.clearAll()
        SceneRegisterInflater(context, captureRegistry).inflate(R.xml.capture_scene_register)
        SceneRegisterInflater(context, scrollRegistry).inflate(R.xml.scroll_scene_register)
        prepared = true
    }

    /**
     * These look-ups only see the XML scenes after prepare has run.
     */
    fun getCaptureSceneFiles(currentTop: ComponentName): Set<ResourceScene> =
        captureRegistry.findScenes(currentTop.packageName, currentTop.className)

    fun getScrollSceneFiles(currentTop: ComponentName): Set<ResourceScene> =
        scrollRegistry.findScenes(currentTop.packageName, currentTop.className)

    fun getAllCaptureSceneFiles(): Set<ResourceScene> = captureRegistry.allScenes()

    fun getAllScrollSceneFiles(): Set<ResourceScene> = scrollRegistry.allScenes()
}
