package scroll.config

import app.bits.BitMasks
import app.bits.IntRangeUtil
import scene.config.SceneConfigRepository

internal class ScrollAgainForViewSetting(
    private val repository: SceneConfigRepository,
    private val configs: ScrollSceneConfigs
) : () -> Boolean {
    override fun invoke(): Boolean {
        val sceneValue = repository.getScrollSizeInt(1036, configs.sceneName)
        val defaultFull = sceneValue
        // 检查配置位掩码中的 0x1 位
        val result = if (defaultFull != null) {
            BitMasks.intersects(IntRangeUtil.fromInt(defaultFull.toInt()), 0x1)
        } else {
            false
        }
        return result
    }
}
