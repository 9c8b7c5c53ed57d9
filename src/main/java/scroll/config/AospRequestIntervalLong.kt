/*
 * Returns the request interval, preferring the repository's Long for the current scene over a
 * keyed config read with a resource default.
 */
package scroll.config

import app.res.ResourceIds
import scene.config.SceneConfigRepository

internal class AospRequestIntervalLong(
    private val repository: SceneConfigRepository,
    private val configs: ScrollSceneConfigs
) : () -> Long {
    override fun invoke(): Long {
        // Read on every invoke, not captured at construction.
        val sceneName = configs.sceneName
        val sceneValue = repository.getScrollTypedAlt(Long::class, 2006, sceneName)
        // 场景未配置时回退到资源中的默认值
        return sceneValue ?: configs.readLongFor(
                "aospConfigs.requestInterval",
                ResourceIds.aosp_config_default_request_interval
            )
    }
}
