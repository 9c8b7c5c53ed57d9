/*
 * Returns the scene's Boolean for 1014 from getScrollTypedValue, read again on every call, or
 * false when absent.
 */
package scroll.config

import scene.config.SceneConfigRepository

internal class ForceScrollDelaySetting(
    private val repository: SceneConfigRepository,
    private val configs: ScrollSceneConfigs
) : () -> Boolean {
    override fun invoke(): Boolean {
        val sceneValue = repository.getScrollTypedValue(Boolean::class, 1014, configs.sceneName)
        return sceneValue ?: false
    }
}
