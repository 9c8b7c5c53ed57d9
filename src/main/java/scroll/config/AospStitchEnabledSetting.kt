/*
 * Returns the scene's Boolean for 2001 from getScrollTypedAlt, read again on every call; a missing
 * value counts as true, so only a stored false gives false.
 */
package scroll.config

import scene.config.SceneConfigRepository

internal class AospStitchEnabledSetting(
    private val repository: SceneConfigRepository,
    private val configs: ScrollSceneConfigs
) : () -> Boolean {
    override fun invoke(): Boolean {
        val sceneName = configs.sceneName
        val sceneValue = repository.getScrollTypedAlt(Boolean::class, 2001, sceneName)
        return sceneValue ?: true
    }
}
