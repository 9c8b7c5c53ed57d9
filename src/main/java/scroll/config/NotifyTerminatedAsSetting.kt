/*
 * Returns the scene's value for 2024 from getScrollPositionInt, read again on every call, or 0
 * when nothing is stored.
 */
package scroll.config

import scene.config.SceneConfigRepository

internal class NotifyTerminatedAsSetting(
    private val repository: SceneConfigRepository,
    private val configs: ScrollSceneConfigs
) : () -> Int {
    override fun invoke(): Int {
        val sceneValue = repository.getScrollPositionInt(2024, configs.sceneName)
        return sceneValue ?: 0
    }
}
