package scroll.config

import scene.config.SceneConfigRepository

/**
 * Integer setting <[IntSetting1005]>.
 */
internal class IntSetting1005(private val repository: SceneConfigRepository, private val configs: ScrollSceneConfigs) :
    Function0<Int> {
  override fun invoke(): Int = repository.getCaptureContextSize(ScrollSceneConfigs.getContext(configs), 1005, ScrollSceneConfigs.getSceneName(configs)) ?: 0
}
