/*
 * Answers capture-setting lookups for the resolved top app. It walks the inherited scene list from
 * the highest layer down to the default scene, and returns the first value that a scene's
 * captureConfig provides for the requested item.
 */
package app.scene2

import com.oplus.screenshot.scene.proto.bean.CaptureScene
import scene.format.EnumFlags

class CaptureSceneConfig(
  currentTopInfo: Triple<String, String, Long>,
  defaultScene: CaptureScene,
  customScenes: Set<CaptureScene>,
) : SceneConfig<CaptureScene>(currentTopInfo, defaultScene, customScenes) {

  /**
   * 按场景优先级查找捕获系统长整型配置项的值。
   *
   * @param item 捕获配置项标识。
   * @return 解析到的长整型值；未配置时返回 null。
   * @throws IllegalArgumentException 配置项不受支持时。
   */
  fun findLongConfig(item: Int): Long? {
    for (scene in scenes) {
      val config = scene.captureConfig ?: continue
      // The first scene with a non-null captureConfig decides how an unsupported item is handled,
      // so it throws there. A null delay in that scene continues to the next scene. If no scene
      // has a captureConfig, any item returns null without throwing.
      return when (item) {
        4 -> config.saveCaptureDelay ?: continue
        else -> throw IllegalArgumentException("Unsupported capture long config item $item")
      }
    }
    return null
  }

  /**
   * 按场景优先级查找捕获功能的拒绝原因。
   *
   * @param functionType 捕获功能标识。
   * @return 解析到的拒绝原因；未配置或原因未定义时返回 null。
   * @throws IllegalArgumentException 功能标识不受支持时。
   */
  fun findIntConfig(functionType: Int): Int? {
    for (scene in scenes) {
      val config = scene.captureConfig ?: continue
      return when (functionType) {
        // EnumFlags.getRejectReason turns each support value into a reason. A null support value
        // or a null reason skips to the next scene instead of returning.
        1 -> config.captureSupport?.let { EnumFlags.getRejectReason(it) } ?: continue
        2 -> config.areaSupport?.let { EnumFlags.getRejectReason(it) } ?: continue
        3 -> config.scrollSupport?.let { EnumFlags.getRejectReason(it) } ?: continue
        else -> throw IllegalArgumentException("Unsupported function type $functionType")
      }
    }
    return null
  }
}
