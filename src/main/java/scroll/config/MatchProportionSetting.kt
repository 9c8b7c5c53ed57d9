/*
 * Returns the Int stored for 1022 under the name from ScrollSceneConfigs.getSceneName, via
 * getScrollTypedValue, or 0 when absent.
 */
package scroll.config

import scene.config.SceneConfigRepository

/**
 * Integer setting <[MatchProportionSetting]>.
 */
internal class MatchProportionSetting(private val repository: SceneConfigRepository, private val configs: ScrollSceneConfigs) :
    Function0<Int> {
  override fun invoke(): Int = repository.getScrollTypedValue(Int::class, 1022, ScrollSceneConfigs.getSceneName(configs)) ?: 0
}
