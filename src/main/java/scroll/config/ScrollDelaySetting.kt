/*
 * Reads Long key 1013 for the current scene on every invocation and yields 0L when the repository
 * has no value.
 */
package scroll.config

import scene.config.SceneConfigRepository

internal class ScrollDelaySetting(
    private val repository: SceneConfigRepository,
    private val configs: ScrollSceneConfigs
) : () -> Long {
    override fun invoke(): Long {
        val sceneValue = repository.getScrollTypedValue(Long::class, 1013, configs.sceneName)
        return sceneValue ?: 0L
    }
}
