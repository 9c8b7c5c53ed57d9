/*
 * Reads Float key 2009 for the current scene through getScrollTypedAlt and returns it unchanged,
 * so callers get null when it is unset.
 */
package scroll.config

import scene.config.SceneConfigRepository

internal class TopCoverRateSetting(
    private val repository: SceneConfigRepository,
    private val configs: ScrollSceneConfigs
) : () -> Float? {
    override fun invoke(): Float? {
        val sceneName = configs.sceneName
        return repository.getScrollTypedAlt(Float::class, 2009, sceneName)
    }
}
