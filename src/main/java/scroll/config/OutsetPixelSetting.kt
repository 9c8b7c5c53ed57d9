/*
 * Returns getCaptureContextSize for 1003, using the context and scene name taken from
 * ScrollSceneConfigs, or 0 when absent.
 */
package scroll.config

import scene.config.SceneConfigRepository

/**
 * Integer setting <[OutsetPixelSetting]>.
 */
internal class OutsetPixelSetting(private val repository: SceneConfigRepository, private val configs: ScrollSceneConfigs) :
    Function0<Int> {
  override fun invoke(): Int = repository.getCaptureContextSize(ScrollSceneConfigs.getContext(configs), 1003, ScrollSceneConfigs.getSceneName(configs)) ?: 0
}
