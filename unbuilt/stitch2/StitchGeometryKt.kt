package stitch2

import android.graphics.Rect
import app.capture.json.ChildJsonInfo
import app.longshot.stitch.LongshotStitchParams
import kotlin.math.abs
import pipeline.PipelineMaterial
import ui.longshot.Scroller

private fun ChildJsonInfo.getChildRect(): Rect {
    return fullRect.apply { offset(0, -scrollY) }
}

fun Scroller.getStitchOffset(): Int = when {
    isScrollUp() -> 0
    isScrollDown() -> position - mode
    else -> position
}

fun getChildTopDelta(currentChild: ChildJsonInfo, lastChildList: List<ChildJsonInfo>): Int {
    val childHash = currentChild.childHash
    val currRect = currentChild.getChildRect()

    for (i in lastChildList.indices) {
        val matchedChild = lastChildList[i].takeIf { it.childHash == childHash }
        val matchedChildRect = matchedChild
            ?.getChildRect()
            .takeIf { it?.height() == currRect.height() }
        // 滚动了距离
        val topDelta = matchedChildRect?.let { rect -> abs(currRect.top - rect.top) }
        if (null != topDelta) {
            return topDelta
        }
    }
    return 0
}

fun Scroller.isScrollUp() = mode < 0
fun Scroller.isScrollDown() = mode > 0

/**
 * Build stitch data
 */
fun PipelineMaterial.buildStitchData(): LongshotStitchParams {
    val firstSlice = longshotStitchQueue.firstSlice ?: throw IllegalStateException("Stitch slice error, last=null")
    val lastSlice = longshotStitchQueue.lastSlice ?: throw IllegalStateException("Stitch slice error, current=null")
    val firstData = longshotStitchQueue.isForceScrollAgainForView ?: throw IllegalStateException("Stitch data error, last=null")
    val lastData = longshotStitchQueue.lastData ?: throw IllegalStateException("Stitch data error, current=null")
    return LongshotStitchParams(
        previousSlice = firstSlice,
        previousStitchData = firstData,
        currentSlice = lastSlice,
        currentStitchData = lastData
    )
}
