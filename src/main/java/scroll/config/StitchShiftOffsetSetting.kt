/*
 * Reads key 1032 for the current scene through getCaptureContextSize, passing the configs' Context
 * as well, on each call, and falls back to 0.
 */
package scroll.config

import scene.config.SceneConfigRepository

/**
 * Integer setting <[StitchShiftOffsetSetting]>.
 */
internal class StitchShiftOffsetSetting(private val repository: SceneConfigRepository, private val configs: ScrollSceneConfigs) :
    Function0<Int> {
  override fun invoke(): Int = repository.getCaptureContextSize(ScrollSceneConfigs.getContext(configs), 1032, ScrollSceneConfigs.getSceneName(configs)) ?: 0
}
