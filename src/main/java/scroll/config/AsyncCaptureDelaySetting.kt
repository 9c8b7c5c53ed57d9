/*
 * Returns the scene's Long for 2004 from getScrollTypedAlt, read again on every call, or 0 when
 * nothing is stored for that scene.
 */
package scroll.config

import scene.config.SceneConfigRepository

internal class AsyncCaptureDelaySetting(
    private val repository: SceneConfigRepository,
    private val configs: ScrollSceneConfigs
) : () -> Long {
    override fun invoke(): Long {
        val sceneName = configs.sceneName
        val sceneValue = repository.getScrollTypedAlt(Long::class, 2004, sceneName)
        return sceneValue ?: 0L
    }
}
