package scroll.config

import scene.config.SceneConfigRepository

/**
 * Integer setting <[IntSetting1030]>.
 */
internal class IntSetting1030(private val repository: SceneConfigRepository, private val configs: ScrollSceneConfigs) :
    Function0<Int> {
  override fun invoke(): Int = repository.getCaptureContextSize(ScrollSceneConfigs.getContext(configs), 1030, ScrollSceneConfigs.getSceneName(configs)) ?: 0
}
