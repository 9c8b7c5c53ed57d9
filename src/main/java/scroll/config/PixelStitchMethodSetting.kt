/*
 * Reads integer key 1040 for the current scene through getScrollItemInt on every call and yields 0
 * when the repository has no value.
 */
package scroll.config

import scene.config.SceneConfigRepository

/**
 * Integer setting <[PixelStitchMethodSetting]>.
 */
internal class PixelStitchMethodSetting(private val repository: SceneConfigRepository, private val configs: ScrollSceneConfigs) :
    Function0<Int> {
  override fun invoke(): Int = repository.getScrollItemInt(1040, ScrollSceneConfigs.getSceneName(configs)) ?: 0
}
