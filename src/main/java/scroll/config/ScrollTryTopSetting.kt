/*
 * Reads Boolean key 1020 for the current scene through getScrollTypedValue on each call and yields
 * false when the value is unset.
 */
package scroll.config

import scene.config.SceneConfigRepository

/**
 * Boolean setting <[ScrollTryTopSetting]>.
 */
internal class ScrollTryTopSetting(private val repository: SceneConfigRepository, private val configs: ScrollSceneConfigs) :
    Function0<Boolean> {
  override fun invoke(): Boolean = repository.getScrollTypedValue(Boolean::class, 1020, ScrollSceneConfigs.getSceneName(configs)) ?: false
}
