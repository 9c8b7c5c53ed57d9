/*
 * Returns the scroll delay as a Long, using the repository's value for the current scene first and
 * otherwise a keyed config read with a resource default.
 */
package scroll.config

import app.res.ResourceIds
import scene.config.SceneConfigRepository

internal class AospToOsScrollDelayLong(
    private val repository: SceneConfigRepository,
    private val configs: ScrollSceneConfigs
) : () -> Long {
    override fun invoke(): Long {
        val sceneName = configs.sceneName
        val sceneValue = repository.getScrollTypedAlt(Long::class, 2017, sceneName)
        // 场景未配置时回退到资源中的默认值
        return sceneValue ?: configs.readLongFor(
                "aospConfigs.toOplusScrollDelay",
                ResourceIds.aosp_config_default_aosp_to_os_scroll_delay
            )
    }
}
