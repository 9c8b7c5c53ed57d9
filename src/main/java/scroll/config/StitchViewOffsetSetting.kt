/*
 * Reads key 1030 for the current scene through getCaptureContextSize, passing the configs'
 * Context, on each call, and falls back to 0.
 */
package scroll.config

import scene.config.SceneConfigRepository

/**
 * Integer setting <[StitchViewOffsetSetting]>.
 */
internal class StitchViewOffsetSetting(private val repository: SceneConfigRepository, private val configs: ScrollSceneConfigs) :
    Function0<Int> {
  override fun invoke(): Int = repository.getCaptureContextSize(ScrollSceneConfigs.getContext(configs), 1030, ScrollSceneConfigs.getSceneName(configs)) ?: 0
}
