/*
 * Returns getCaptureContextFlags for 2402 with the configs' context and scene name, untyped and
 * with no default, so callers must handle null and the type.
 */
package scroll.config

import scene.config.SceneConfigRepository

/**
 * Object setting <[MinAccurateHeightSetting]>.
 */
internal class MinAccurateHeightSetting(private val repository: SceneConfigRepository, private val configs: ScrollSceneConfigs) :
    Function0<Any?> {
  override fun invoke(): Any? = repository.getCaptureContextFlags(ScrollSceneConfigs.getContext(configs), 2402, ScrollSceneConfigs.getSceneName(configs))
}
