/*
 * Returns the scene's value for 1039 from getScrollItemInt, read again on every call, or 0 when
 * absent.
 */
package scroll.config

import scene.config.SceneConfigRepository

internal class NotifyErrorAsSetting(
    private val repository: SceneConfigRepository,
    private val configs: ScrollSceneConfigs
) : () -> Int {
    override fun invoke(): Int {
        val sceneValue = repository.getScrollItemInt(1039, configs.sceneName)
        return sceneValue ?: 0
    }
}
