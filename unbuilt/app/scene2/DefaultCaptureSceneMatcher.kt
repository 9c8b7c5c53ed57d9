package app.scene2

import com.oplus.screenshot.scene.proto.bean.CaptureScene
import registry.CaptureScene2

class DefaultCaptureSceneMatcher(
    registeredDefaults: Set<CaptureScene2>,
    registeredCustoms: Set<CaptureScene2>
): SceneResolver<CaptureScene2, CaptureScene, CaptureConfig>(
    registeredDefaults,
    registeredCustoms
) {
    override fun CaptureScene2.toScene(): CaptureScene
        = captureScene

    override fun defaultScene(): CaptureScene {
        return CaptureScene()
    }

    override fun createConfig(
        currentTopInfo: CurrentTopInfo,
        defaultScene: CaptureScene,
        customScenes: Set<CaptureScene>
    ): CaptureConfig {
        return CaptureConfig(currentTopInfo, defaultScene, customScenes)
    }
}
