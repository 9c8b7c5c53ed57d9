/*
 * Returns getCaptureContextSize for 1005, using the context and scene name taken from
 * ScrollSceneConfigs, or 0 when absent.
 */
package scroll.config

import scene.config.SceneConfigRepository

/**
 * Integer setting <[InsetViewSetting]>.
 */
internal class InsetViewSetting(private val repository: SceneConfigRepository, private val configs: ScrollSceneConfigs) :
    Function0<Int> {
  override fun invoke(): Int = repository.getCaptureContextSize(ScrollSceneConfigs.getContext(configs), 1005, ScrollSceneConfigs.getSceneName(configs)) ?: 0
}
