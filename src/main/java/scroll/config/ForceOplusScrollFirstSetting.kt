/*
 * Returns the scene's Int for 2014 from getScrollTypedAlt, read again on every call, or 0 when
 * nothing is stored.
 */
package scroll.config

import scene.config.SceneConfigRepository

internal class ForceOplusScrollFirstSetting(
    private val repository: SceneConfigRepository,
    private val configs: ScrollSceneConfigs
) : () -> Int {
    override fun invoke(): Int {
        val sceneName = configs.sceneName
        val sceneValue = repository.getScrollTypedAlt(Int::class, 2014, sceneName)
        return sceneValue ?: 0
    }
}
