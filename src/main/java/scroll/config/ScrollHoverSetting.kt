/*
 * Reads Boolean key 1019 for the current scene through getScrollTypedValue on each call and gives
 * false when the value is absent.
 */
package scroll.config

import scene.config.SceneConfigRepository

/**
 * Boolean setting <[ScrollHoverSetting]>.
 */
internal class ScrollHoverSetting(private val repository: SceneConfigRepository, private val configs: ScrollSceneConfigs) :
    Function0<Boolean> {
  override fun invoke(): Boolean = repository.getScrollTypedValue(Boolean::class, 1019, ScrollSceneConfigs.getSceneName(configs)) ?: false
}
