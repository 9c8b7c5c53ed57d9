/*
 * Reads Int key 1021 for the current scene through getScrollTypedValue on each call and falls back
 * to 16 when the value is unset.
 */
package scroll.config

import scene.config.SceneConfigRepository

/**
 * Integer setting <[ScrollKeepCountSetting]>.
 */
internal class ScrollKeepCountSetting(private val repository: SceneConfigRepository, private val configs: ScrollSceneConfigs) :
    Function0<Int> {
  override fun invoke(): Int = repository.getScrollTypedValue(Int::class, 1021, ScrollSceneConfigs.getSceneName(configs)) ?: 16
}
