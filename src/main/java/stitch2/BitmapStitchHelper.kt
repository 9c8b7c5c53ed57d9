/*
 * Measures how far two screenshot bitmaps overlap vertically for long-screenshot stitching by
 * running the native matcher from material.ratioHelper over a horizontal band of columns. Callers
 * create a builder, set the dimensions, and call its terminal method. That method packs the values
 * into a param data class and hands it to one of the synchronized helper methods. Deviation,
 * proportion and minimum-match limits come from the gesture config when the param does not supply
 * them. Most results are the native dup value. stitch and checkYuv also treat values below
 * session.stitchMinDup as 0.
 */
package stitch2

import android.graphics.Bitmap
import android.os.SystemClock
import app.buildinfo.Bounds
import app.buildinfo.SimpleBounds
import app.screenshot.util.MemoryUtils
import app.stitch.StitchBufferPool
import com.oplus.screenshot.longshot.stitch.NativeResult
import log.LogHub
import pipeline.PipelineMaterial
import screenshot.extend.isAlive
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * 长截屏拼接工具类
 */
class BitmapStitchHelper(private val material: PipelineMaterial) {

    /**
     * Fractions of the scan width that bound the columns compared. The strict band covers 5%–95%
     * and the loose band covers 10%–70%, so a 1000 px width gives columns 50–950 and 100–700.
     */
    companion object {
        private val strictRange: Bounds = SimpleBounds(0.05f, 0.95f)
        private val looseRange: Bounds = SimpleBounds(0.1f, 0.7f)
    }

    /**
     * Collects the inputs for checkYuv. Fields start at 0, and a reused builder keeps whatever an
     * earlier setter stored.
     */
    class CheckBuilder(private val helper: BitmapStitchHelper) {

        private var height1: Int = 0
        private var height2: Int = 0
        private var width: Int = 0
        private var left: Int = 0
        private var shotWidth: Int = 0
        private fun buildParam() = CheckParam(
            height1 = height1,
            height2 = height2,
            width = width,
            left = left,
            shotWidth = shotWidth
        )

        fun setHeight1(value: Int): CheckBuilder = apply { height1 = value }

        fun setHeight2(value: Int): CheckBuilder = apply { height2 = value }

        fun setWidth(value: Int): CheckBuilder = apply { width = value }

        fun setLeft(value: Int): CheckBuilder = apply { left = value }

        fun setShotWidth(value: Int): CheckBuilder = apply { shotWidth = value }

        fun check(bitmap1: Bitmap?, bitmap2: Bitmap?): Int {
            return helper.checkYuv(bitmap1, bitmap2, buildParam())
        }

    }

    /**
     * Nullable fields left unset fall back to the gesture-config defaults in comparePixel. A null
     * xRange means the whole width is scanned.
     */
    class CompareBuilder(private val helper: BitmapStitchHelper) {

        private var width: Int = 0
        private var height1: Int = 0
        private var height2: Int = 0
        private var minDeviation: Int? = null
        private var maxDeviation: Int? = null
        private var proportion: Int? = null
        private var minMatched: Int? = null
        private var xRange: Bounds? = null
        private var format: Int = 1
        private fun buildParam() = CompareParam(
            width = width,
            height1 = height1,
            height2 = height2,
            xRange = xRange,
            minDeviation = minDeviation,
            maxDeviation = maxDeviation,
            proportion = proportion,
            minMatched = minMatched,
            format = format
        )

        fun setWidth(value: Int): CompareBuilder = apply { width = value }

        fun setHeight1(value: Int): CompareBuilder = apply { height1 = value }

        fun setHeight2(value: Int): CompareBuilder = apply { height2 = value }

        fun setMinDeviation(value: Int): CompareBuilder = apply { minDeviation = value }

        fun setMaxDeviation(value: Int): CompareBuilder = apply { maxDeviation = value }

        fun setProportion(value: Int): CompareBuilder = apply { proportion = value }

        fun setMinMatched(value: Int): CompareBuilder = apply { minMatched = value }

        fun setXRange(range: Bounds): CompareBuilder = apply { xRange = range }

        fun setFormat(isYuv: Boolean): CompareBuilder = apply {
            // Format 0 selects the YUV deviation limits and any other value selects the RGB ones.
            // The builder starts at 1, which is RGB.
            format = if (isYuv) 0 else 1
        }

        fun compare(bitmap1: Bitmap?, bitmap2: Bitmap?): Int {
            return helper.comparePixel(bitmap1, bitmap2, buildParam())
        }

    }

    /**
     * MatchParam is built without a format, so its default of 1 applies and matchRgb always uses
     * the RGB deviation limits from this builder.
     */
    class MatchBuilder(private val helper: BitmapStitchHelper) {
        private var width: Int = 0

        private var height: Int = 0

        private var startX: Int = 0

        private var endX: Int = 0


        private fun buildParam() = MatchParam(width, height, startX, endX)

        fun setWidth(value: Int): MatchBuilder = apply { width = value }

        fun setHeight(value: Int): MatchBuilder = apply { height = value }

        fun setStartX(value: Int): MatchBuilder = apply { startX = value }

        fun setEndX(value: Int): MatchBuilder = apply { endX = value }

        fun match(bitmap1: Bitmap?, bitmap2: Bitmap?): Int {
            return helper.matchRgb(bitmap1, bitmap2, buildParam())
        }
    }

    /**
     * isScrollViewFound is fixed per builder. right has no setter, so it stays 0 in every
     * StitchParam built here.
     */
    class StitchBuilder(
        private val helper: BitmapStitchHelper,
        private val isScrollViewFound: Boolean
    ) {

        private var height1: Int = 0
        private var height2: Int = 0
        private var width: Int = 0
        private var left: Int = 0
        private var right: Int = 0
        private var shotWidth: Int = 0
        fun setHeight1(value: Int): StitchBuilder = apply { height1 = value }

        fun setHeight2(value: Int): StitchBuilder = apply { height2 = value }

        fun setWidth(value: Int): StitchBuilder = apply { width = value }

        fun setLeft(value: Int): StitchBuilder = apply { left = value }

        fun setShotWidth(value: Int): StitchBuilder = apply { shotWidth = value }

        private fun buildParam(): StitchParam = StitchParam(
            height1 = height1,
            height2 = height2,
            width = width,
            left = left,
            right = right,
            shotWidth = shotWidth,
            isScrollViewFound = isScrollViewFound
        )

        fun stitch(bitmap1: Bitmap?, bitmap2: Bitmap?): Int {
            return helper.stitch(bitmap1, bitmap2, buildParam())
        }
    }

    /**
     * Computed once per helper on first use and then reused as the column step. For example, a
     * density of 2.75 rounds to 3.
     */
    private val stepX: Lazy<Int> = lazy {
        material.session.density.roundToInt()
    }

    /**
     * These getters re-read the gesture config on every access, so config changes take effect on
     * the next native call.
     */
    private val fallbackMaxDeviation: Int
        get() {
            return material.scrollConfigs.getGestureConfig().deviationRgbMax
        }

    private val fallbackMinDeviation: Int
        get() {
            return material.scrollConfigs.getGestureConfig().deviationRgbMin
        }

    private val maxDeviation: Int
        get() {
            return material.scrollConfigs.getGestureConfig().deviationYuvMax
        }

    private val minDeviation: Int
        get() {
            return material.scrollConfigs.getGestureConfig().deviationYuvMin
        }

    /**
     * Picks the YUV limit for format 0 and the RGB limit otherwise. The max and min variants
     * follow the same rule.
     */
    private fun getMaxDeviationFor(format: Int): Int {
        return if (format == 0) maxDeviation else fallbackMaxDeviation
    }

    private fun getMinDeviationFor(format: Int): Int {
        return if (format == 0) minDeviation else fallbackMinDeviation
    }

    private val defaultMinMatched: Int
        get() {
            return material.scrollConfigs.getGestureConfig().matchMinCount
        }

    private val defaultProportion: Int
        get() {
            return material.scrollConfigs.getGestureConfig().matchProportion
        }

    private val matcher: StitchBufferPool
        get() {
            return material.ratioHelper
        }

    /**
     * Minimum dup that stitch and checkYuv accept. It is read from the session on each access.
     */
    private val passThreshold: Int
        get() {
            return material.session.stitchMinDup
        }

    fun createCheckBuilder(): CheckBuilder {
        return CheckBuilder(this)
    }

    fun createCompareBuilder(): CompareBuilder {
        return CompareBuilder(this)
    }

    fun createMatchBuilder(): MatchBuilder {
        return MatchBuilder(this)
    }

    fun createStitchBuilder(isScrollViewFound: Boolean): StitchBuilder {
        return StitchBuilder(this, isScrollViewFound)
    }

    /**
     * Returns 0, so callers cannot tell missing or dead bitmaps apart from a failed match.
     */
    private fun logInvalidBitmap(
        methodName: String,
        bitmap1: Bitmap?,
        bitmap2: Bitmap?
    ): Int {
        LogHub.logger.i("BitmapStitchHelper", methodName) {
            "invalid bitmap, bitmap1=$bitmap1, bitmap2=$bitmap2"
        }
        return 0
    }

    /**
     * Tries up to three column bands and returns the first dup that reaches passThreshold, or 0.
     * With right=0 the width falls back to shotWidth. For width 1000 and left 0, the strict band
     * is 50–950, the loose band is 100–700, and the narrowed band is 200–600.
     */
    @Synchronized
    fun stitch(bitmap1: Bitmap?, bitmap2: Bitmap?, param: StitchParam): Int {
        if (bitmap1?.isAlive() != true || bitmap2?.isAlive() != true) {
            return logInvalidBitmap("stitchYUV", bitmap1, bitmap2)
        }
        val width = if (param.right - param.left > 0) {
            min(param.right - param.left, param.shotWidth)
        } else {
            param.shotWidth
        }
        var result = 0
        val startX: Int
        val endX: Int
        // When a scroll view was found, the strict pass is skipped and result stays 0, so the
        // loose pass runs unless passThreshold is 0 or less.
        if (!param.isScrollViewFound) {
            // 未找到滚动视图时先用严格范围
            startX = scaleByMinX(width) + param.left
            endX = scaleByMaxX(width) + param.left
            result = stitchYuvRange(bitmap1, bitmap2, startX, endX, param)
        } else {
            startX = 0
            endX = 0
        }

        if (result < passThreshold) {
            // 放松条件
            val startX2 = scaleByLooseMin(width) + param.left
            val endX2 = scaleByLooseMax(width) + param.left
            result = stitchYuvRange(bitmap1, bitmap2, startX2, endX2, param)
            if (result < passThreshold) {
                // offset is the loose start measured from left. Moving both ends inward by it
                // shrinks the loose band symmetrically, for example 100–700 becomes 200–600.
                val offset = startX2 - param.left
                result = stitchYuvRange(bitmap1, bitmap2, startX2 + offset, endX2 - offset, param)
                if (result < passThreshold) {
                    return 0
                }
            }
        }
        return result
    }

    /**
     * The band is the overlap of the shot area with the loose range. With width 1080, left 0 and
     * shotWidth 1080, startX is max(0,108)=108 and end is min(1080,756)=756. Only the min
     * deviation is passed, with zeros in the max-deviation, proportion and min-match slots.
     */
    @Synchronized
    fun checkYuv(bitmap1: Bitmap?, bitmap2: Bitmap?, param: CheckParam): Int {
        if (bitmap1?.isAlive() != true || bitmap2?.isAlive() != true) {
            return logInvalidBitmap("checkYUV", bitmap1, bitmap2)
        }

        val startX: Int = max(param.left, scaleByLooseMin(param.width))
        val end: Int = min(param.left + param.shotWidth, scaleByLooseMax(param.width))

        MemoryUtils.dumpProcInfo("BitmapStitchHelper.checkYUV")

        LogHub.logger.i("BitmapStitchHelper") {
            "checkYUV: $param,startX=$startX,end=$end ,stepX=${stepX.value}"
        }

        val nativeResult = NativeResult()
        val start = SystemClock.uptimeMillis()
        matcher.compareImages(
            bitmap1,
            bitmap2,
            param.height1,
            param.height2,
            param.width,
            startX,
            end,
            stepX.value,
            1,
            0,
            getMinDeviationFor(param.format),
            0,
            0,
            nativeResult,
            param.format,
            1,
            "BitmapStitchHelper"
        )
        val spend = SystemClock.uptimeMillis() - start
        LogHub.logger.i("BitmapStitchHelper", "checkYUV") {
            "native spend=$spend"
        }

        // Results under passThreshold collapse to 0, the same value as invalid input.
        return nativeResult.dup.takeIf { it >= passThreshold } ?: 0
    }

    /**
     * Explicit values in param override the config defaults. The raw dup is returned without the
     * passThreshold check that stitch and checkYuv apply.
     */
    @Synchronized
    fun comparePixel(bitmap1: Bitmap?, bitmap2: Bitmap?, param: CompareParam): Int {
        if (bitmap1?.isAlive() != true || bitmap2?.isAlive() != true) {
            return logInvalidBitmap("comparePixel", bitmap1, bitmap2)
        }

        MemoryUtils.dumpProcInfo("BitmapStitchHelper.comparePixel")

        val nativeResult = NativeResult()
        val start = SystemClock.uptimeMillis()
        // The column range comes from xRange scaled by width, e.g. 0.2–0.8 on 1000 px gives
        // 200–800, or the full 0–width when xRange is null.
        matcher.compareImages(
            bitmap1,
            bitmap2,
            param.height1,
            param.height2,
            param.width,
            param.getScaledMinWidth(),
            param.getScaledMaxWidth(),
            stepX.value,
            1,
            param.minDeviation ?: getMinDeviationFor(param.format),
            param.maxDeviation ?: getMaxDeviationFor(param.format),
            param.proportion ?: defaultProportion,
            param.minMatched ?: defaultMinMatched,
            nativeResult,
            param.format,
            1,
            "BitmapStitchHelper"
        )
        val spend = SystemClock.uptimeMillis() - start

        LogHub.logger.i("BitmapStitchHelper", "comparePixel") { "native spend=$spend" }

        return nativeResult.dup
    }

    /**
     * Uses matchImages, which takes a single height and explicit startX and endX, unlike the
     * two-height compareImages calls elsewhere.
     */
    @Synchronized
    fun matchRgb(bitmap1: Bitmap?, bitmap2: Bitmap?, param: MatchParam): Int {
        if (bitmap1?.isAlive() != true || bitmap2?.isAlive() != true) {
            return logInvalidBitmap("matchRGB", bitmap1, bitmap2)
        }

        MemoryUtils.dumpProcInfo("BitmapStitchHelper.matchRGB")

        val nativeResult = NativeResult()
        val start = SystemClock.uptimeMillis()
        matcher.matchImages(
            bitmap1,
            bitmap2,
            param.height,
            param.width,
            param.startX,
            param.endX,
            stepX.value,
            1,
            getMinDeviationFor(param.format),
            getMaxDeviationFor(param.format),
            defaultProportion,
            defaultMinMatched,
            nativeResult,
            param.format,
            1,
            "BitmapStitchHelper"
        )
        val spend = SystemClock.uptimeMillis() - start

        LogHub.logger.i("BitmapStitchHelper", "matchRGB") { "native spend=$spend" }

        return nativeResult.dup
    }

    fun stitchYuvRange(
        bitmap1: Bitmap,
        bitmap2: Bitmap,
        startX: Int,
        endX: Int,
        param: StitchParam
    ): Int {

        MemoryUtils.dumpProcInfo("BitmapStitchHelper.stitchYUV")

        val nativeResult = NativeResult()
        val minDeviation = getMinDeviationFor(param.format)
        val maxDeviation = getMaxDeviationFor(param.format)
        // The end column is capped at param.width, so a band shifted right by left cannot pass the
        // bitmap width. For example, width 1000, left 100 and a strict end of 1050 give 1000.
        val endXLike = min(endX, param.width)
        val start = SystemClock.uptimeMillis()

        matcher.compareImages(
            bitmap1,
            bitmap2,
            param.height1,
            param.height2,
            param.width,
            startX,
            endXLike,
            stepX.value,
            1,
            minDeviation,
            maxDeviation,
            defaultProportion,
            defaultMinMatched,
            nativeResult,
            param.format,
            1,
            "BitmapStitchHelper"
        )

        // 未匹配且偏差较小时放宽偏差重试
        if (nativeResult.dup == 0 && maxDeviation < 30) {
            // The retry fills the same NativeResult, so its dup replaces the first one. The logged
            // time covers both native calls.
            matcher.compareImages(
                bitmap1,
                bitmap2,
                param.height1,
                param.height2,
                param.width,
                startX,
                endXLike,
                stepX.value,
                1,
                minDeviation + 10,
                maxDeviation + 10,
                defaultProportion,
                defaultMinMatched,
                nativeResult,
                param.format,
                1,
                "BitmapStitchHelper"
            )
        }

        val spend = SystemClock.uptimeMillis() - start
        LogHub.logger.i("BitmapStitchHelper", "stitchYUV") { "native spend=$spend" }
        return nativeResult.dup
    }

    /**
     * toInt truncates toward zero, e.g. 1079 × 0.95 = 1025.05 becomes 1025. The other three scale
     * functions use the same rounding.
     */
    fun scaleByMaxX(width: Int): Int {
        return (width * strictRange.end).toInt()
    }

    fun scaleByMinX(width: Int): Int {
        return (width * strictRange.start).toInt()
    }

    fun scaleByLooseMax(width: Int): Int {
        return (width * looseRange.end).toInt()
    }

    fun scaleByLooseMin(width: Int): Int {
        return (width * looseRange.start).toInt()
    }

    /**
     * format defaults to 0, so stitching uses the YUV deviation limits.
     */
    data class StitchParam(
        val height1: Int,
        val height2: Int,
        val width: Int,
        val left: Int,
        val right: Int,
        val shotWidth: Int,
        val isScrollViewFound: Boolean,
        val format: Int = 0
    )

    /**
     * format defaults to 0, so checkYuv uses the YUV minimum deviation.
     */
    data class CheckParam(
        val height1: Int,
        val height2: Int,
        val width: Int,
        val left: Int,
        val shotWidth: Int,
        val format: Int = 0
    )

    data class CompareParam(
        val width: Int,
        val height1: Int,
        val height2: Int,
        val xRange: Bounds?,
        val minDeviation: Int?,
        val maxDeviation: Int?,
        val proportion: Int?,
        val minMatched: Int?,
        val format: Int
    ) {
        /**
         * Rounds to the nearest pixel, unlike the truncating scale functions of the helper. With
         * no xRange the start is 0 and the end is width.
         */
        fun getScaledMinWidth(): Int {
            return xRange?.let { (width * it.start).roundToInt() } ?: 0
        }

        fun getScaledMaxWidth(): Int {
            return xRange?.let { (width * it.end).roundToInt() } ?: width
        }
    }

    data class MatchParam(
        val width: Int,
        val height: Int,
        val startX: Int,
        val endX: Int,
        val format: Int = 1
    )
}
