/*
 * Reads Boolean key 2020 for the current scene through getScrollTypedAlt on each call and treats a
 * missing value as false.
 */
package scroll.config

import scene.config.SceneConfigRepository

internal class ToOplusScrollTwiceSetting(
    private val repository: SceneConfigRepository,
    private val configs: ScrollSceneConfigs
) : () -> Boolean {
    override fun invoke(): Boolean {
        val sceneName = configs.sceneName
        val sceneValue = repository.getScrollTypedAlt(Boolean::class, 2020, sceneName)
        return sceneValue ?: false
    }
}
