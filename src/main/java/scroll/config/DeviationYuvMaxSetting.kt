/*
 * Returns the Int stored for 1025 under the name from ScrollSceneConfigs.getSceneName, via
 * getScrollTypedValue, or 0 when absent.
 */
package scroll.config

import scene.config.SceneConfigRepository

/**
 * Integer setting <[DeviationYuvMaxSetting]>.
 */
internal class DeviationYuvMaxSetting(private val repository: SceneConfigRepository, private val configs: ScrollSceneConfigs) :
    Function0<Int> {
  override fun invoke(): Int = repository.getScrollTypedValue(Int::class, 1025, ScrollSceneConfigs.getSceneName(configs)) ?: 0
}
