/*
 * Reads integer key 2013 for the current scene through getScrollPositionInt on each invocation and
 * returns 0 when the scene lacks it.
 */
package scroll.config

import scene.config.SceneConfigRepository

internal class RequireScrollBoundsSetting(
    private val repository: SceneConfigRepository,
    private val configs: ScrollSceneConfigs
) : () -> Int {
    override fun invoke(): Int {
        val sceneValue = repository.getScrollPositionInt(2013, configs.sceneName)
        return sceneValue ?: 0
    }
}
