/*
 * Reports whether flag 1 is set in the scene's key 1001 value, which is read through
 * getScrollSizeInt. The elvis return makes a scene with no value count as enabled, where the
 * bit-test settings nearby default to false.
 */
package scroll.config

import app.bits.BitMasks
import app.bits.IntRangeUtil
import scene.config.SceneConfigRepository

/**
 * Boolean setting <[ViewStitchEnabledSetting]>.
 */
internal class ViewStitchEnabledSetting(private val repository: SceneConfigRepository, private val configs: ScrollSceneConfigs) :
    Function0<Boolean> {
  override fun invoke(): Boolean {
    val baseValue = repository.getScrollSizeInt(1001, ScrollSceneConfigs.getSceneName(configs))?.toInt() ?: return true
    return BitMasks.hasFlag(IntRangeUtil.toRange(baseValue), 1)
  }
}
