/*
 * Returns the extra max scroll step, preferring the repository's value for this context and scene
 * over a keyed dimension read with a resource default.
 */
package scroll.config

import app.res.DimenIds
import scene.config.SceneConfigRepository

internal class AospToOsExtraScrollMaxStepInt(
    private val repository: SceneConfigRepository,
    private val configs: ScrollSceneConfigs
) : () -> Int {
    override fun invoke(): Int {
        val sceneValue = repository.getCaptureContextFlags(configs.context, 2018, configs.sceneName)
        // 场景未配置时回退到资源中的默认尺寸
        return sceneValue ?: configs.readDimensionFor(
                "aospToOsExtraScrollMaxStep",
                DimenIds.aosp_config_default_aosp_to_os_max_scroll_step
            )
    }
}
