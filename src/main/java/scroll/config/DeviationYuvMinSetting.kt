/*
 * Returns the Int stored for 1024 under the name from ScrollSceneConfigs.getSceneName, via
 * getScrollTypedValue, or 0 when absent.
 */
package scroll.config

import scene.config.SceneConfigRepository

/**
 * Integer setting <[DeviationYuvMinSetting]>.
 */
internal class DeviationYuvMinSetting(private val repository: SceneConfigRepository, private val configs: ScrollSceneConfigs) :
    Function0<Int> {
  override fun invoke(): Int = repository.getScrollTypedValue(Int::class, 1024, ScrollSceneConfigs.getSceneName(configs)) ?: 0
}
