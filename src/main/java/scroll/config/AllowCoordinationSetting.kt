/*
 * Returns the scene's value for 2002 from getScrollSpacingInt, converted with toInt, or 3 when the
 * repository has none; every call queries again.
 */
package scroll.config

import scene.config.SceneConfigRepository

internal class AllowCoordinationSetting(
    private val repository: SceneConfigRepository,
    private val configs: ScrollSceneConfigs
) : () -> Int {
    override fun invoke(): Int {
        val sceneValue = repository.getScrollSpacingInt(2002, configs.sceneName)
        return sceneValue?.toInt() ?: 3
    }
}
