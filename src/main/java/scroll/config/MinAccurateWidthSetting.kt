/*
 * Returns getCaptureContextFlags for 2403 with the configs' context and scene name, untyped and
 * with no default, so callers must handle null and the type.
 */
package scroll.config

import scene.config.SceneConfigRepository

/**
 * Object setting <[MinAccurateWidthSetting]>.
 */
internal class MinAccurateWidthSetting(private val repository: SceneConfigRepository, private val configs: ScrollSceneConfigs) :
    Function0<Any?> {
  override fun invoke(): Any? = repository.getCaptureContextFlags(ScrollSceneConfigs.getContext(configs), 2403, ScrollSceneConfigs.getSceneName(configs))
}
