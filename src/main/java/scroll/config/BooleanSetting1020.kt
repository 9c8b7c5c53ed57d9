package scroll.config

import scene.config.SceneConfigRepository

/**
 * Boolean setting <[BooleanSetting1020]>.
 */
internal class BooleanSetting1020(private val repository: SceneConfigRepository, private val configs: ScrollSceneConfigs) :
    Function0<Boolean> {
  override fun invoke(): Boolean = repository.getScrollTypedValue(Boolean::class, 1020, ScrollSceneConfigs.getSceneName(configs)) ?: false
}
