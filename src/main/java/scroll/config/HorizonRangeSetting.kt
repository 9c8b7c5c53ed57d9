/*
 * Returns the scene's Bounds for 1017 from getScrollTypedValue, read again on every call, or
 * Bounds.UNIT when nothing is stored.
 */
package scroll.config

import app.buildinfo.Bounds
import scene.config.SceneConfigRepository

internal class HorizonRangeSetting(
    private val repository: SceneConfigRepository,
    private val configs: ScrollSceneConfigs
) : () -> Bounds {
    override fun invoke(): Bounds {
        val sceneValue = repository.getScrollTypedValue(Bounds::class, 1017, configs.sceneName)
        return sceneValue ?: Bounds.UNIT
    }
}
