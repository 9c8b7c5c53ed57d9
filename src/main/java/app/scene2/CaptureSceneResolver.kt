/*
 * Specialises the generic scene resolver for capture scenes. It unwraps each registered file to
 * its capture scene, falls back to an empty CaptureScene, and wraps the results in a
 * CaptureSceneConfig.
 */
package app.scene2

import com.oplus.screenshot.scene.proto.bean.CaptureScene
import app.scene.proto.CaptureScene2

class CaptureSceneResolver(
    registeredDefaults: Set<CaptureScene2>,
    registeredCustoms: Set<CaptureScene2>
): SceneResolver<CaptureScene2, CaptureScene, CaptureSceneConfig>(
    registeredDefaults,
    registeredCustoms
) {
    /**
     * Yields null when the file has no capture body.
     */
    override fun CaptureScene2.toScene(): CaptureScene?
        = captureScene

    override fun defaultScene(): CaptureScene {
        return CaptureScene()
    }

    override fun createConfig(
        currentTopInfo: Triple<String, String, Long>,
        defaultScene: CaptureScene,
        customScenes: Set<CaptureScene>
    ): CaptureSceneConfig {
        return CaptureSceneConfig(currentTopInfo, defaultScene, customScenes)
    }
}
