/*
 * Returns the scene's Int for 1012 from getScrollTypedValue, read again on every call, or 5 when
 * absent.
 */
package scroll.config

import scene.config.SceneConfigRepository

internal class MinScrollStepCountSetting(
    private val repository: SceneConfigRepository,
    private val configs: ScrollSceneConfigs
) : () -> Int {
    override fun invoke(): Int {
        val sceneValue = repository.getScrollTypedValue(Int::class, 1012, configs.sceneName)
        return sceneValue ?: 5
    }
}
