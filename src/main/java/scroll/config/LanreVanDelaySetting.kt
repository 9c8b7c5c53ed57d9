/*
 * Returns the scene's Long for 2005 from getScrollTypedAlt, read again on every call, or 60 when
 * nothing is stored.
 */
package scroll.config

import scene.config.SceneConfigRepository

internal class LanreVanDelaySetting(
    private val repository: SceneConfigRepository,
    private val configs: ScrollSceneConfigs
) : () -> Long {
    override fun invoke(): Long {
        val sceneName = configs.sceneName
        val sceneValue = repository.getScrollTypedAlt(Long::class, 2005, sceneName)
        return sceneValue ?: 60L
    }
}
