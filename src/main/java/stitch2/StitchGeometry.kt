/*
 * Stitch geometry helpers: an offset from a Scroller's position and signed range, the vertical
 * shift of a child found in both the earlier and current layouts, and the earlier and current
 * slices packed into stitch parameters.
 */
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

/**
 * A negative range gives 0, a positive one gives position minus range, and zero gives the position
 * itself. For example, position 900 with range 300 gives 600.
 */
fun Scroller.getStitchOffset(): Int = when {
    isScrollUp() -> 0
    isScrollDown() -> position - scrollRange
    else -> position
}

fun getChildTopDelta(currentChild: ChildJsonInfo, lastChildList: List<ChildJsonInfo>): Int {
    val childHash = currentChild.childHash
    val currRect = currentChild.getChildRect()

    // The first earlier child with the same hash and equal rect height decides. An empty list or
    // no match gives 0.
    for (i in lastChildList.indices) {
        val matchedChild = lastChildList[i].takeIf { it.childHash == childHash }
        val matchedChildRect = matchedChild
            ?.getChildRect()
            .takeIf { it?.height() == currRect.height() }
        // 滚动了距离
        val topDelta = matchedChildRect?.let { rect -> abs(currRect.top - rect.top) }
        // The delta is absolute, so tops 120 and 40 give 80 whichever way the content moved.
        if (null != topDelta) {
            return topDelta
        }
    }
    return 0
}

fun Scroller.isScrollUp() = scrollRange < 0
fun Scroller.isScrollDown() = scrollRange > 0

/**
 * Build stitch data
 */
fun PipelineMaterial.buildStitchData(): LongshotStitchParams {
    // All four queue entries must be present, or IllegalStateException is thrown.
    val firstSlice = longshotStitchQueue.lastStitchSlice ?: throw IllegalStateException("Stitch slice error, last=null")
    val lastSlice = longshotStitchQueue.currentStitchSlice ?: throw IllegalStateException("Stitch slice error, current=null")
    val firstData = longshotStitchQueue.lastStitchData ?: throw IllegalStateException("Stitch data error, last=null")
    val lastData = longshotStitchQueue.currentStitchData ?: throw IllegalStateException("Stitch data error, current=null")
    return LongshotStitchParams(
        lastSlice = firstSlice,
        lastData = firstData,
        currentSlice = lastSlice,
        currentData = lastData
    )
}
