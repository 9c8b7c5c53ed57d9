/*
 * Reads key 1010 for the current scene through getCaptureContextSize, which also takes the
 * configs' Context, on each call, and falls back to 0.
 */
package scroll.config

import scene.config.SceneConfigRepository

/**
 * Integer setting <[ScrollStepSetting]>.
 */
internal class ScrollStepSetting(private val repository: SceneConfigRepository, private val configs: ScrollSceneConfigs) :
    Function0<Int> {
  override fun invoke(): Int = repository.getCaptureContextSize(ScrollSceneConfigs.getContext(configs), 1010, ScrollSceneConfigs.getSceneName(configs)) ?: 0
}
