/*
 * Reports whether bit 0x2 is set in integer key 2019, which is read through getScrollSpacingInt.
 * Its companion setting tests bit 0x1 of the same value, so a value of 2 enables only this one.
 */
package scroll.config

import app.bits.BitMasks
import app.bits.IntRangeUtil
import scene.config.SceneConfigRepository

internal class ToOplusScrollAgainForPixelSetting(
    private val repository: SceneConfigRepository,
    private val configs: ScrollSceneConfigs
) : () -> Boolean {
    override fun invoke(): Boolean {
        val sceneValue = repository.getScrollSpacingInt(2019, configs.sceneName)
        // 检查配置位掩码中的 0x2 位
        return if (sceneValue != null) {
            BitMasks.intersects(IntRangeUtil.fromInt(sceneValue.toInt()), 0x2)
        } else {
            // A scene without the value counts as off.
            false
        }
    }
}
