package scroll.config

import scene.config.SceneConfigRepository

/**
 * Object setting <[ObjectSetting2402]>.
 */
internal class ObjectSetting2402(private val repository: SceneConfigRepository, private val configs: ScrollSceneConfigs) :
    Function0<Any?> {
  override fun invoke(): Any? = repository.getCaptureContextFlags(ScrollSceneConfigs.getContext(configs), 2402, ScrollSceneConfigs.getSceneName(configs))
}
