/*
 * Reads Int key 2008 for the current scene through getScrollTypedAlt on each call and uses 4194304
 * when the scene sets no value.
 */
package scroll.config

import scene.config.SceneConfigRepository

internal class TileSizeMaxSetting(
    private val repository: SceneConfigRepository,
    private val configs: ScrollSceneConfigs
) : () -> Int {
    override fun invoke(): Int {
        val sceneName = configs.sceneName
        val sceneValue = repository.getScrollTypedAlt(Int::class, 2008, sceneName)
        return sceneValue ?: 4194304
    }
}
