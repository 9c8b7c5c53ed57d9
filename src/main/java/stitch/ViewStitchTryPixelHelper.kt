/*
 * Decides whether the previous and current capture slices overlap by comparing pixels, and records
 * the overlap in a LongshotFindResult. tryStitchPixel drives the flow: constructCalculatedData
 * builds a StitchPixelCalculateData from the two rendered slices. checkFirstYuv runs one
 * comparison, and only if it finds no overlap does checkLoopYUV retry with shifted match regions.
 * applyResult then writes the overlap bounds and the pixel and bottom flags. The match heights and
 * outset in StitchPixelParamsForYUV and the dup value in StitchPixelCalculateData are shared,
 * mutable state that each step reads and overwrites, so the steps must run in this order.
 */
package stitch

import android.graphics.Bitmap
import android.graphics.Rect
import app.capture.json.SideJsonInfo
import app.device.utils.BitmapUtils
import app.log.Logger2
import app.longshot.stitch.LongshotFindResult
import app.longshot.stitch.LongshotStitchParams
import app.longshot.stitch.StitchCompanionData
import app.longshot.stitch.StitchPixelCalculateData
import app.longshot.stitch.StitchPixelParamsForYUV
import app.result.yieldOnce
import log.LogHub
import pipeline.PipelineMaterial
import screenshot.options.ShotFlags
import stitch2.BitmapStitchHelper

/**
 * 通过像素比对尝试拼接
 */
object ViewStitchTryPixelHelper {

    private const val TAG = "ViewStitchTryPixelHelper"

    /**
     * Entry point that fills findResult in place. The first check uses the shot outset; the retry
     * loop switches paramsForYUV.outset to the stitch outset first, because checkLoopYUV reads it
     * as its step size.
     */
    @JvmStatic
    suspend fun tryStitchPixel(
        material: PipelineMaterial,
        params: LongshotStitchParams,
        companionData: StitchCompanionData, findResult: LongshotFindResult
    ) {
        yieldOnce()
        Logger2.debug(LogHub.longshotLogger, TAG, "tryStitchPixel: start")
        val paramsForYUV = StitchPixelParamsForYUV(material.session.shotOutset)
        val calculateData = constructCalculatedData(material, params, companionData)
        Logger2.debugLazy(LogHub.longshotLogger, TAG) {
            "tryStitchPixel: [init] calculateData=$calculateData,paramsForYUV=$paramsForYUV"
        }
        // 初始状态同样的大小
        checkFirstYuv(
            material.stitchState,
            material.scrollConfigs.getGestureConfig(), calculateData,
            paramsForYUV
        )
        // A zero dup means the first comparison found no overlap or failed, so only then is the
        // wider search run.
        if (calculateData.dup == 0) {
            paramsForYUV.outset = material.session.stitchOutset
            //稍微多做一次循环
            checkLoopYUV(
                material.stitchState,
                material.scrollConfigs.getGestureConfig(), calculateData,
                paramsForYUV
            )
        }
        // Runs whether or not either check found an overlap; a dup of zero or less clears the
        // inset bounds and marks the result as not pixel based.
        applyResult(calculateData, paramsForYUV, findResult)
        Logger2.debugLazy(
            LogHub.longshotLogger,
            TAG
        ) { "tryViewStitchPixel: end $findResult" }
    }

    /**
     * Single comparison at the configured outset. On any exception both match heights and dup are
     * reset to zero, so applyResult takes the no-overlap path.
     */
    fun checkFirstYuv(
        stitchHelper: BitmapStitchHelper,
        oplusConfigs: ShotFlags,
        calculateData: StitchPixelCalculateData, paramsForYUV: StitchPixelParamsForYUV
    ) {
        // Both bitmaps are held outside runCatching so they can be recycled even if the second one
        // fails to build or the check throws.
        var lastBitmap: Bitmap? = null
        var currBitmap: Bitmap? = null
        val result = kotlin.runCatching {
            lastBitmap = PixelStitchHelper.createLastMatchBitmap(oplusConfigs, calculateData, paramsForYUV)
            currBitmap = PixelStitchHelper.createCurMatchBitmap(oplusConfigs, calculateData, paramsForYUV)
            calculateData.updateDup(
                stitchHelper.createCheckBuilder()
                    .setWidth(calculateData.lastBitmapWidth)
                    .setHeight1(paramsForYUV.lastMatchBitmapHeight)
                    .setHeight2(paramsForYUV.currMatchBitmapHeight)
                    .setLeft(calculateData.stitchInsetRect.left).setShotWidth(calculateData.stitchInsetRect.width())
                    .check(lastBitmap, currBitmap),
                "checkFirstYUV"
            )
        }
        if (result.isFailure) {
            paramsForYUV.lastMatchBitmapHeight = 0
            paramsForYUV.currMatchBitmapHeight = 0
            calculateData.updateDup(0, "checkFirstYUV ERROR")
        }
        BitmapUtils.recycleBitmap(lastBitmap)
        BitmapUtils.recycleBitmap(currBitmap)
    }

    internal suspend fun checkLoopYUV(
        stitchHelper: BitmapStitchHelper,
        oplusConfigs: ShotFlags,
        calculateData: StitchPixelCalculateData,
        paramsForYUV: StitchPixelParamsForYUV
    ) {

        // An outset of zero or less would make every shifted attempt identical, so the search is
        // skipped and dup stays zero.
        if (paramsForYUV.outset <= 0) {
            Logger2.debugLazy(
                LogHub.longshotLogger,
                TAG
            ) { "checkLoopYUV: ${paramsForYUV.outset} <= 0" }
            return
        }
        //两者间隔可以加
        var lastMax = 5
        var currMax = 5
        var currOffset = 0
        yieldOnce()
        var lastOffset = 0
        yieldOnce()
        // Keeps the inner bound so it can be reset each time the current offset advances.
        var tempCount = lastMax
        // Captured before the loop because checkLoopYuvInner overwrites paramsForYUV.outset on
        // every call, so the stride stays the original outset.
        val step = paramsForYUV.outset
        //尝试用不同的偏差进行比较
        while (true) {
            checkLoopYuvInner(
                stitchHelper,
                oplusConfigs, calculateData, paramsForYUV,
                OutsetPairs(lastOffset, currOffset)
            )
            lastMax--
            lastOffset += step
            // A non-zero dup also takes this branch, so the next check ends the loop right away
            // instead of resetting the inner counter.
            if (lastMax <= 0 || calculateData.dup != 0) {
                currMax--
                currOffset += step
                if (currMax <= 0 || calculateData.dup != 0) {
                    break
                }
                //yield
                yieldOnce()
                lastMax = tempCount
                lastOffset = 0
            }
            //yield
            yieldOnce()
        }
    }

    /**
     * 去循环化简
     * [checkLoopYuvInner]目标是尝试找到能否对两边同时操作
     * 最多就是调用5*5次
     * 只调用不处理结果
     * @param outset last和curr进行校验边界的时候，每一个边按照一个outset的扩散进行尝试
     */
    fun checkLoopYuvInner(
        stitchHelper: BitmapStitchHelper,
        oplusConfigs: ShotFlags,
        calculateData: StitchPixelCalculateData,
        paramsForYUV: StitchPixelParamsForYUV, outset: OutsetPairs
    ) {
        // Sets the outset separately before building each bitmap, so the last and current match
        // regions can be offset by different amounts. paramsForYUV.outset is left at the current
        // value afterwards.
        var lastBitmap: Bitmap? = null
        var currBitmap: Bitmap? = null
        val result = kotlin.runCatching {
            paramsForYUV.outset = outset.value.first
            lastBitmap = PixelStitchHelper.createLastMatchBitmap(oplusConfigs, calculateData, paramsForYUV)
            paramsForYUV.outset = outset.value.second
            currBitmap = PixelStitchHelper.createCurMatchBitmap(oplusConfigs, calculateData, paramsForYUV)
            calculateData.updateDup(
                stitchHelper.createCheckBuilder()
                    .setWidth(calculateData.lastBitmapWidth)
                    .setHeight1(paramsForYUV.lastMatchBitmapHeight)
                    .setHeight2(paramsForYUV.currMatchBitmapHeight)
                    .setLeft(calculateData.stitchInsetRect.left).setShotWidth(calculateData.stitchInsetRect.width())
                    .check(lastBitmap, currBitmap),
                "checkLoopYUVInner"
            )
        }
        // On failure the heights and dup are reset exactly as in checkFirstYuv, and the outer loop
        // keeps searching.
        if (result.isFailure) {
            paramsForYUV.lastMatchBitmapHeight = 0
            paramsForYUV.currMatchBitmapHeight = 0
            calculateData.updateDup(0, "checkLoopYUVInner Error")
        }
        BitmapUtils.recycleBitmap(lastBitmap)
        BitmapUtils.recycleBitmap(currBitmap)
    }

    /**
     * @return [StitchPixelCalculateData] 构造判定动态
     */
    fun constructCalculatedData(
        material: PipelineMaterial,
        params: LongshotStitchParams,
        stitchCompanionData: StitchCompanionData
    ): StitchPixelCalculateData {
        // stitchRect
        val cloneRect = Rect(params.currentData.stitchRectData.getShotRect())
        // The copy is expanded by the shot outset on both ends, and only its left edge and width
        // are used below. The vertical expansion does not change either, so the unexpanded shot
        // rect passed to the calculate data is not mutated.
        expandRectVertically(cloneRect, material.session.shotOutset)
        val currentBitmap = params.currentSlice.renderBitmap(true)
        val lastBitmap = params.lastSlice.renderBitmap(true)
        val currentRect = params.currentData.stitchRectData.getShotRect()
        val calculateData = StitchPixelCalculateData(lastBitmap, currentBitmap, currentRect)
        calculateData.stitchDone = true
        val width = cloneRect.width()
        // The horizontal compare window is the shot rect's left edge offset by the scaled minimum
        // X and maximum X. applySideRects may shrink it afterwards.
        calculateData.stitchInsetRect.left =
            cloneRect.left + material.stitchState.scaleByMinX(calculateData.lastBitmapWidth)
        calculateData.stitchInsetRect.right =
            cloneRect.left + material.stitchState.scaleByMaxX(width)
        applySideRects(stitchCompanionData, calculateData, params.currentData.sideList)
        Logger2.debugLazy(
            LogHub.longshotLogger,
            TAG
        ) { "constructCalculatedData: $calculateData" }
        return calculateData
    }

    /**
     * 是否是重叠的窗口
     */
    fun isOverlappingSide(
        stitchCompanionData: StitchCompanionData,
        floatRect: Rect
    ): Boolean {
        // Rect.intersects needs a positive-area overlap, so a side that only touches an edge of
        // either rect does not count.
        if (Rect.intersects(floatRect, stitchCompanionData.lastSameChildRect)) {
            return true
        }
        if (Rect.intersects(floatRect, stitchCompanionData.currSameChildRect)) {
            return true
        }
        return false
    }

    /**
     * 扩展矩形的高度，在原先的基础上的上下方
     * @param rect 原先
     * @param outer 对原先的矩形做出的上下方向扩大outer个单位，其中既包括对top也包括对于bottom的扩大
     */
    fun expandRectVertically(rect: Rect, outer: Int) {
        rect.top -= outer
        rect.bottom += outer
    }

    /**
     * 应用结果到目标页面
     */
    fun applyResult(
        calculateData: StitchPixelCalculateData,
        paramsForYUV: StitchPixelParamsForYUV,
        findResult: LongshotFindResult
    ) {
        // Any non-positive dup, including a failed check, is treated as no overlap.
        if (calculateData.dup > 0) {
            //另一种巧解法
            applyPositiveDupResult(calculateData, paramsForYUV, findResult)
        } else {
            applyNoDupResult(calculateData, findResult)

        }
    }

    fun applyNoDupResult(
        calculateData: StitchPixelCalculateData, findResult: LongshotFindResult
    ) {
        // Zero top and bottom mark an empty vertical overlap range.
        calculateData.stitchInsetRect.top = 0
        calculateData.stitchInsetRect.bottom = 0
        findResult.isPixel = false
    }

    /**
     * 应用算法差异结果, dup > 0时候
     */
    fun applyPositiveDupResult(
        calculateData: StitchPixelCalculateData,
        paramsForYUV: StitchPixelParamsForYUV, findResult: LongshotFindResult
    ) {
        // For example, a last bitmap height of 2000, a shot height of 1800 and a last match height
        // of 300 give a = 500. A current match height of 300 then gives s = 800 and diff = 800 -
        // 1800 = -1000, so the first bottom test fails and the tolerance check decides.
        val a =
            calculateData.lastBitmapHeight - calculateData.shotHeight + paramsForYUV.lastMatchBitmapHeight//此时last在窗口之外的高度
        val d = paramsForYUV.currMatchBitmapHeight
        val s = a + d
        val minBitmapHeight = calculateData.lastBitmapHeight.coerceAtMost(calculateData.shotHeight)
        val diff = s - minBitmapHeight
        // For example, heights of 1000 and 1000 with match heights of 600 and 500 give a = 600 and
        // diff = 100. A dup of 150 then flags the bottom.
        if (diff >= 0 && calculateData.dup > diff) {
            Logger2.debugLazy(
                LogHub.longshotLogger,
                TAG
            ) { "resultForPositiveDup: isBottom,dup(${calculateData.dup}) > diff($diff)" }
            // 到达底部, 底部的把重叠的边做了
            findResult.isBottom = true
        } else if (PixelStitchHelper.isWithinTolerance(
                calculateData,
                paramsForYUV
            )
        ) {
            Logger2.debugLazy(
                LogHub.longshotLogger,
                TAG
            ) { "resultForPositiveDup: testBottom $calculateData and $paramsForYUV" }
            findResult.isBottom = true
        }
        // Set whenever dup is positive, whether or not the bottom was reached. The overlap spans
        // from dup plus the match rect's top down to a, and these become findResult's min and max
        // indices.
        findResult.isPixel = true
        calculateData.stitchInsetRect.top = calculateData.dup + paramsForYUV.rect.top
        calculateData.stitchInsetRect.bottom = a
        findResult.minIndex = calculateData.stitchInsetRect.top
        findResult.maxIndex = calculateData.stitchInsetRect.bottom
        Logger2.debugLazy(
            LogHub.longshotLogger,
            TAG
        ) { "resultForPositiveDup:$calculateData" }
    }

    /**应用窗口规则*/
    fun applySideRects(
        stitchCompanionData: StitchCompanionData,
        calculateData: StitchPixelCalculateData, sideList: List<SideJsonInfo>
    ) {
        // Only sides that overlap a same-child rect are considered, but only their intersection
        // with the current same-child rect shrinks the window. Each later side can overwrite an
        // edge that an earlier side set.
        for (side in sideList) {
            val sideRect = side.sideRect
            if (isOverlappingSide(stitchCompanionData, sideRect)) {
                val rect = Rect()
                if (rect.setIntersect(sideRect, stitchCompanionData.currSameChildRect)) {
                    // leftWidth is the distance from the container's left edge to the
                    // intersection's right edge, and rightWidth is the distance from the
                    // intersection's left edge to the container's right edge. With a container
                    // from 0 to 1000 and a side from 900 to 1000, these are 1000 and 100, so the
                    // right edge becomes 900. Equal widths shrink the left edge.
                    val leftWidth =
                        rect.right -
                                stitchCompanionData.currSameChildRect.left
                    val rightWidth =
                        (stitchCompanionData.currSameChildRect.right - rect.left)
                    if (leftWidth > rightWidth) {
                        //右侧收缩, 当做调整右侧的bounds
                        calculateData.stitchInsetRect.right = rect.left
                    } else {
                        //左侧收缩, 当做调整左侧的bounds
                        calculateData.stitchInsetRect.left = rect.right
                    }
                }
            }
        }
    }

    /**
     * 起到一个类型限制,相当于把lastOutset和currOutset完整保存
     */
    @JvmInline
    value class OutsetPairs(val value: Pair<Int, Int>) {
        /**
         * The first value is the outset used for the last slice's match bitmap, and the second is
         * the outset used for the current slice's.
         */
        constructor(lastOutset: Int, currOutset: Int) : this(lastOutset to currOutset)
    }
}
