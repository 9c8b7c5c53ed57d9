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
        val defaultFull = sceneValue
        // 检查配置位掩码中的 0x2 位
        val result = if (defaultFull != null) {
            BitMasks.intersects(IntRangeUtil.fromInt(defaultFull.toInt()), 0x2)
        } else {
            false
        }
        return result
    }
}
