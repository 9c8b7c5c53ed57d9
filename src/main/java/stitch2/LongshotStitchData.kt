/*
 * Builds a LongshotStitchData for one captured slice from a window dump. The LogTags-receiver
 * variant takes the scroll and content JSON infos from the dump, logs them under the receiver's
 * tag pair, and passes them with the slice index to the plain constructor wrapper.
 */
package stitch2

import app.capture.json.ContentJsonInfo
import app.capture.json.ScrollJsonInfo
import app.longshot.stitch.LongshotStitchData
import app.log.Logger2
import app.scroll.config.ScrollRectCalculator
import capture.dump.ScrollWindowDumper
import log.LogHub
import ui.longshot.ScrollableLayer

fun newStitchData(
    configs: ScrollRectCalculator,
    index: Int,
    scrollJsonInfo: ScrollJsonInfo?,
    contentJsonInfo: ContentJsonInfo?
): LongshotStitchData {
    return LongshotStitchData(configs, index, scrollJsonInfo, contentJsonInfo)
}

fun LogTags.makeLongshotStitchData(
    configs: ScrollRectCalculator,
    dumpInfo: ScrollWindowDumper.DumpInfo,
    captureSlice: ScrollableLayer,
): LongshotStitchData {
    // 生成longshotStitchData
    val scrollJsonInfo = dumpInfo.longshotDump
    // first and second are the LogTag and SubTag of the receiver pair.
    Logger2.logDebugWithSubTag(LogHub.longshotLogger, first, second, "scrollJsonInfo=$scrollJsonInfo")
    val contentJsonInfo = dumpInfo.contentFrameDump
    Logger2.logInfoWithSubTag(LogHub.longshotLogger, first, second, "contentJsonInfo=$contentJsonInfo")

    return newStitchData(
        configs = configs,
        index = captureSlice.index,
        scrollJsonInfo = scrollJsonInfo,
        contentJsonInfo = contentJsonInfo,
    )
}
