/*
 * Returns the scene's Boolean for 2003 from getScrollTypedAlt, read again on every call; a missing
 * value gives false rather than true.
 */
package scroll.config

import scene.config.SceneConfigRepository

internal class ConflictWhenTopDisabledSetting(
    private val repository: SceneConfigRepository,
    private val configs: ScrollSceneConfigs
) : () -> Boolean {
    override fun invoke(): Boolean {
        val sceneName = configs.sceneName
        val sceneValue = repository.getScrollTypedAlt(Boolean::class, 2003, sceneName)
        return sceneValue ?: false
    }
}
