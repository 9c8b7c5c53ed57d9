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
        captureId = recorder.captureInfo.captureId,
        appendCrypto = false,
        colorSpaceName = recorder.colorInfo.colorSpaceName
    )
}

fun PipelineMaterial.toKeyList(): List<String> {
    return LanreVanCompat.buildQueryParams(
        captureId = recorder.captureInfo.captureId,
        appendCrypto = false,
        colorSpaceName = recorder.colorInfo.colorSpaceName
    )
}
