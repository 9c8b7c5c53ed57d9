package scroll.config

import scene.config.SceneConfigRepository

/**
 * Float setting <[FloatSetting1018]>.
 */
internal class FloatSetting1018(private val repository: SceneConfigRepository, private val configs: ScrollSceneConfigs) :
    Function0<Float> {
  override fun invoke(): Float = repository.getScrollTypedValue(Float::class, 1018, ScrollSceneConfigs.getSceneName(configs)) ?: 0.5f
}
