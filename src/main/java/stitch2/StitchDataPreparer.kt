/*
 * Decides which scroll-view rectangle and found flag to write into the last and current stitch
 * data before they are analysed. All state is read through PipelineMaterial: the stitch queue's
 * last and current entries, session config, display params, and an extras map holding a scroll
 * point and a barrage flag. prepareStitchData drives the flow. shallUpdateStitchData and
 * isScrollDistanceExceeded decide whether the current rect is replaced, getStitchRect and
 * hasScrollFlag read existing values, and the chosen rects and flags are then written back into
 * both entries.
 */
package stitch2

import android.graphics.Rect
import app.log.Logger2
import app.longshot.stitch.LongshotStitchData
import app.longshot.stitch.LongshotStitchData.StitchRectData
import app.scroll.config.LanreVanConfigs
import app.scroll.config.ScrollRectCalculator
import log.LogHub
import pipeline.PipelineMaterial

class StitchDataPreparer(private val material: PipelineMaterial) {

    private val stitchConfig: LanreVanConfigs
        get() = material.session

    private val currentStitchData: LongshotStitchData?
        get() = material.longshotStitchQueue.currentStitchData

    private val lastStitchData: LongshotStitchData?
        get() = material.longshotStitchQueue.lastStitchData

    /**
     * A null entry or null child list counts as zero children.
     */
    private fun LongshotStitchData?.sizeOf(): Int = this?.childList?.size ?: 0

    private val stitchParams: ScrollRectCalculator
        get() = material.stitchDisplay

    private val isStitchDataChanged: Boolean
        get() {
            // Only child counts are compared, so a change that keeps the count is not seen.
            return lastStitchData.sizeOf() != currentStitchData.sizeOf()
        }

    /**
     * Falls back to the display's default scroll-view rect when the data, its rect data or the
     * rect itself is null.
     */
    fun getStitchRect(stitchData: LongshotStitchData?): Rect {
        val rect = stitchData
            ?.obtainRectData
            ?.getScrollViewRect()
        if (null != rect) {
            return rect
        }
        val param = stitchParams
        return param.defaultScrollViewRect
    }

    /**
     * Gives true only when the nonzero delta from getChildTopDelta, minus the scroll rect height,
     * exceeds scrollDeviation; any missing input or a zero delta gives false. Example: delta 1200,
     * height 1000 and deviation 100 give 200 > 100, so true.
     */
    fun isScrollDistanceExceeded(scrollPoint: StitchRectData?):Boolean {
        val scrollRect = scrollPoint?.getScrollRect()
        if (null == scrollRect) return false
        val scrollHeight = scrollRect.height()
        val currentChildList = lastStitchData
            ?.childList
            ?: return false
        val newLastChild = currentStitchData
            ?.childList
            ?.lastOrNull()
            ?: return false
        val topDelta: Int = getChildTopDelta(newLastChild, currentChildList)
        val diff = topDelta.takeIf { it != 0 }
            ?.minus(scrollHeight)
            ?: return false
        return diff > stitchConfig.scrollDeviation
    }

    fun hasScrollFlag(stitchData: LongshotStitchData?): Boolean {
        return stitchData
            ?.obtainRectData
            ?.isScrollViewFound
            ?: false
    }

    fun getScrollPoint(): StitchRectData? {
        // An extra value that is not a StitchRectData is treated as absent.
        return material.getExtra("valueScrollPoint") ?.let {
            return@let it as? StitchRectData
        }
    }

    /**
     * 准备条带分析数据
     */
    fun prepareStitchData() {
        val scrollPoint = getScrollPoint()
        val scrollOk2 = shallUpdateStitchData(scrollPoint)
        var nextForceUseScrollRect = false
        // the scroll distance is only checked when the stitch data is not updated anyway
        val scrollOk = if (scrollOk2) false
        else isScrollDistanceExceeded(scrollPoint)

        val prevRectName = "LastViewRect"
        val prevScrollRect = getStitchRect(lastStitchData)
        val lastScrollFound = hasScrollFlag(lastStitchData)

        var nextRectName = "CurrViewRect"
        var nextScrollRect = getStitchRect(currentStitchData)
        var currentScrollFound = hasScrollFlag(currentStitchData)

        // On either condition the current found flag is cleared, and a scroll point's rect
        // replaces the current rect. An exceeded distance unions that rect with the display's
        // scroll-view rect. Otherwise, unless the scroll point forces its own rect, the previous
        // rect is reused. Without a scroll point, the current rect stays as the base.
        if (scrollOk2 || scrollOk) {
            currentScrollFound = false
            if (scrollPoint != null) {
                nextForceUseScrollRect = useScrollRectToShot(scrollPoint)
                nextScrollRect = scrollPoint.getScrollRect()
            }
            nextRectName = "CurrScrollRect"
            if (scrollOk) {
                nextRectName = "UnionScrollRect"
                nextScrollRect.union(stitchParams.scrollViewRect)
            } else if (!nextForceUseScrollRect) {
                nextRectName = "LastViewRect"
                nextScrollRect = getStitchRect(lastStitchData)
            }
        }

        Logger2.logDebugLazy(LogHub.longshotLogger, "StitchDataPreparer", "prepareStitchData") { "last=$prevRectName=$prevScrollRect, lastFound=$lastScrollFound" }
        Logger2.logDebugLazy(LogHub.longshotLogger, "StitchDataPreparer", "prepareStitchData") { "curr=$nextRectName=$nextScrollRect, currFound=$currentScrollFound" }

        // Both entries are rewritten even when nothing changed, so an entry without a found rect
        // receives the resolved default rect.
        lastStitchData
            ?.also { stitch ->
                stitch.stitchRectData
                    ?.also {
                        it.applyScrollViewRect(prevScrollRect)
                        it.isScrollViewFound = lastScrollFound
                    }
            }

        currentStitchData
            ?.also { stitch ->
                stitch.stitchRectData
                    ?.also {
                        it.applyScrollViewRect(nextScrollRect)
                        it.isScrollViewFound = currentScrollFound
                    }
            }

        Logger2.logDebugLazy(LogHub.longshotLogger, "StitchDataPreparer", "prepareStitchData") { "lastStitchData=$lastStitchData" }
        Logger2.logDebugLazy(LogHub.longshotLogger, "StitchDataPreparer", "prepareStitchData") { "currentStitchData=$currentStitchData" }
    }

    /**
     * True when the scroll point reports no scroll view (a missing point counts as found), when
     * the last and current found flags differ, or when both are found but their child counts
     * differ. When neither is found, it gives false.
     */
    fun shallUpdateStitchData(scrollPoint: StitchRectData?):Boolean {
        val leftFound = hasScrollFlag(lastStitchData)
        val rightFound = hasScrollFlag(currentStitchData)
        val scrollFound = scrollPoint?.isScrollViewFound ?: true
        Logger2.logDebug(LogHub.longshotLogger, "StitchDataPreparer", "shallUpdateStitchData: last:$leftFound,curr:$rightFound,scroll=$scrollFound")

        if (!scrollFound) return true
        if (!leftFound and rightFound) return true
        if (leftFound and leftFound != rightFound) return true

        return leftFound && rightFound && isStitchDataChanged
    }

    fun useScrollRectToShot(scrollPoint: StitchRectData): Boolean {
        // A missing barrage flag is stored back as false, so later reads find it set.
        val isBarrage = (material.extras["valueIsBarrage"] as? Boolean)
            ?: false.also { material.extras["valueIsBarrage"] = it }
        if (isBarrage)
        {
            Logger2.logDebug(LogHub.longshotLogger, "StitchDataPreparer", "useScrollRectToShot: is barrage")
            return true
        }

        return scrollPoint.isScrollViewFound
    }

    private companion object
}
