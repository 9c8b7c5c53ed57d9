/*
 * Reads integer key 2401 for the current scene through getScrollSpacingInt on each call and
 * returns 0 when it is absent.
 */
package scroll.config

import scene.config.SceneConfigRepository

/**
 * Integer setting <[SliceStapleModeSetting]>.
 */
internal class SliceStapleModeSetting(private val repository: SceneConfigRepository, private val configs: ScrollSceneConfigs) :
    Function0<Int> {
  override fun invoke(): Int = repository.getScrollSpacingInt(2401, ScrollSceneConfigs.getSceneName(configs)) ?: 0
}
