/*
 * Returns the scene's value for 1038 from getScrollItemInt, read again on every call, or 0 when
 * absent.
 */
package scroll.config

import scene.config.SceneConfigRepository

internal class NotifyEndAsSetting(
    private val repository: SceneConfigRepository,
    private val configs: ScrollSceneConfigs
) : () -> Int {
    override fun invoke(): Int {
        val sceneValue = repository.getScrollItemInt(1038, configs.sceneName)
        return sceneValue ?: 0
    }
}
