/*
 * Reads a Bounds value for key 2408 for the current scene through getScrollTypedAlt and yields
 * null when the scene has none.
 */
package scroll.config

import app.buildinfo.Bounds
import scene.config.SceneConfigRepository

/**
 * Object setting <[XCompareRangeSetting]>.
 */
internal class XCompareRangeSetting(private val repository: SceneConfigRepository, private val configs: ScrollSceneConfigs) :
    Function0<Bounds?> {
  override fun invoke(): Bounds? = repository.getScrollTypedAlt(Bounds::class, 2408, ScrollSceneConfigs.getSceneName(configs))
}
