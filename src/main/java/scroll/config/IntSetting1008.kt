package scroll.config

import scene.config.SceneConfigRepository

/**
 * Integer setting <[IntSetting1008]>.
 */
internal class IntSetting1008(private val repository: SceneConfigRepository, private val configs: ScrollSceneConfigs) :
    Function0<Int> {
  override fun invoke(): Int = repository.getCaptureContextSize(ScrollSceneConfigs.getContext(configs), 1008, ScrollSceneConfigs.getSceneName(configs)) ?: 0
}
