/*
 * Turns a PipelineMaterial's scroll and feature configs into LanreVanCompat arguments, as a Bundle
 * or as a key list, with scrollRest always false.
 */
package app.pipeline

import android.os.Bundle
import app.scroll2.LanreVanCompat
import pipeline.PipelineMaterial

/**
 * 将相关信息转换为参数列表
 */
fun PipelineMaterial.toBundle(): Bundle {
    return LanreVanCompat.buildArguments(
        context = context,
        lanreVanDelay = scrollConfigs.getScrollConfig().lanreVanDelay,
        scrollRest = false,
        compatExtras = scrollConfigs.getFeatureConfig().extras as? Bundle
    )
}

fun PipelineMaterial.toKeyList(): List<String> {
    return LanreVanCompat.buildQueryParams(
        lanreVanDelay = scrollConfigs.getScrollConfig().lanreVanDelay,
        scrollRest = false,
        compatExtras = scrollConfigs.getFeatureConfig().extras as? Bundle
    )
}
