// Stand-in for the longshot native stitch library (not in the tree): row matching in Kotlin.
package com.oplus.screenshot.longshot.stitch

import android.graphics.Bitmap
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

object NativeStitch {

    /** Pixel tolerance used by the calls that pass none. */
    private const val DEFAULT_DEVIATION = 8

    /**
     * Finds the largest overlap k such that the last k rows of [lastImg] (rows of [lastTop, lastBottom))
     * equal the first k rows of [currentImg] (rows of [currentTop, currentBottom)); writes k to [result].
     */
    @JvmStatic
    fun nativeMatch(
        lastImg: Bitmap?, currentImg: Bitmap?,
        lastTop: Int, lastBottom: Int, lastTotal: Int,
        currentTop: Int, currentBottom: Int, currentTotal: Int,
        searchTopHintPos: Int, rotation: Int, lastDecimalPos: Int, currentDecimalPos: Int,
        result: NativeResult?, startPos: Int, endPos: Int, fakeScene: String?,
        stitch: Bitmap?, resultBmp: Bitmap?
    ) {
        result ?: return
        result.dup = if (lastImg == null || currentImg == null) 0 else RowMatcher(
            lastImg, currentImg, lastTop, lastBottom, currentTop, currentBottom,
            startPos, if (endPos > startPos) endPos else lastImg.width, 1, 1, DEFAULT_DEVIATION, 100, 1, false
        ).findOverlap()
    }

    @JvmStatic
    fun nativeStitch(
        lastImg: Bitmap?, currentImg: Bitmap?,
        lastTop: Int, lastBottom: Int, lastTotal: Int, lastDecimalPos: Int,
        noVerifyTop: Int, noVerifyBottom: Int,
        currentTop: Int, currentBottom: Int, currentTotal: Int, currentDecimalPos: Int,
        removedCount: Int, result: NativeResult?, rotation: Int, bestDeltaY: Int, id: String?,
        bigBitmap: Bitmap?, resultBmp: Bitmap?
    ) {
        result ?: return
        result.dup = if (lastImg == null || currentImg == null) 0 else RowMatcher(
            lastImg, currentImg, lastTop, lastBottom, currentTop, currentBottom,
            0, lastImg.width, 1, 1, DEFAULT_DEVIATION, 100, 1, false
        ).findOverlap()
    }

    /**
     * Overlap of [bitmap1]'s bottom rows and [bitmap2]'s top rows, comparing columns [startX, endX)
     * every [stepX] pixels and rows every [stepY]. A pixel matches when each channel (luma only when
     * [format] is 0, YUV) differs by at most the larger deviation; a row matches when [proportion]
     * percent of its pixels match; an overlap shorter than [minMatched] rows does not count.
     */
    @JvmStatic
    fun nativeCompare(
        bitmap1: Bitmap?, bitmap2: Bitmap?, height1: Int, height2: Int, width: Int,
        startX: Int, endX: Int, stepX: Int, stepY: Int,
        minDeviation: Int, maxDeviation: Int, proportion: Int, minMatched: Int,
        result: NativeResult?, format: Int, threads: Int, tag: String?
    ) {
        result ?: return
        if (bitmap1 == null || bitmap2 == null) {
            result.dup = 0
            return
        }
        val right = if (endX > startX) min(endX, width) else width
        result.dup = RowMatcher(
            bitmap1, bitmap2, 0, min(height1, bitmap1.height), 0, min(height2, bitmap2.height),
            startX, right, stepX, stepY, max(minDeviation, maxDeviation),
            if (proportion in 1..100) proportion else 100, max(minMatched, 1), format == 0
        ).findOverlap()
    }

    private class RowMatcher(
        last: Bitmap, current: Bitmap,
        private val lastTop: Int, lastBottom: Int,
        private val currentTop: Int, currentBottom: Int,
        startX: Int, endX: Int, stepX: Int, private val stepY: Int,
        private val deviation: Int, private val proportion: Int, private val minMatched: Int,
        private val lumaOnly: Boolean
    ) {
        private val left = startX.coerceIn(0, min(last.width, current.width))
        private val right = endX.coerceIn(left, min(last.width, current.width))
        private val step = max(stepX, 1)
        private val lastRows = max(min(lastBottom, last.height) - lastTop, 0)
        private val currentRows = max(min(currentBottom, current.height) - currentTop, 0)
        private val lastPixels = rows(last, lastTop, lastRows)
        private val currentPixels = rows(current, currentTop, currentRows)
        private val samples = (right - left + step - 1) / step
        private val lastSums = sums(lastPixels, lastRows)
        private val currentSums = sums(currentPixels, currentRows)

        private fun rows(bitmap: Bitmap, top: Int, count: Int): IntArray {
            val width = right - left
            val pixels = IntArray(width * count)
            if (width > 0 && count > 0) {
                bitmap.getPixels(pixels, 0, width, left, top, width, count)
            }
            return pixels
        }

        private fun luma(color: Int): Int =
            ((color shr 16 and 0xff) * 77 + (color shr 8 and 0xff) * 150 + (color and 0xff) * 29) shr 8

        private fun sums(pixels: IntArray, count: Int): LongArray = LongArray(count) { row ->
            var sum = 0L
            var x = 0
            val offset = row * (right - left)
            while (x < right - left) {
                sum += luma(pixels[offset + x])
                x += step
            }
            sum
        }

        private fun pixelMatches(a: Int, b: Int): Boolean {
            if (lumaOnly) {
                return abs(luma(a) - luma(b)) <= deviation
            }
            return abs((a shr 16 and 0xff) - (b shr 16 and 0xff)) <= deviation &&
                abs((a shr 8 and 0xff) - (b shr 8 and 0xff)) <= deviation &&
                abs((a and 0xff) - (b and 0xff)) <= deviation
        }

        private fun rowMatches(lastRow: Int, currentRow: Int): Boolean {
            // A row whose mean luma differs by more than the tolerance cannot match: cheap reject.
            if (proportion == 100 && abs(lastSums[lastRow] - currentSums[currentRow]) > deviation.toLong() * samples) {
                return false
            }
            val width = right - left
            val needed = (samples * proportion + 99) / 100
            var matched = 0
            var x = 0
            while (x < width) {
                if (pixelMatches(lastPixels[lastRow * width + x], currentPixels[currentRow * width + x])) {
                    matched++
                }
                x += step
            }
            return matched >= needed
        }

        private fun overlaps(k: Int): Boolean {
            val offset = lastRows - k
            var row = 0
            while (row < k) {
                if (!rowMatches(offset + row, row)) {
                    return false
                }
                row += max(stepY, 1)
            }
            return rowMatches(offset + k - 1, k - 1)
        }

        fun findOverlap(): Int {
            if (samples <= 0) {
                return 0
            }
            for (k in min(lastRows, currentRows) downTo minMatched) {
                if (overlaps(k)) {
                    return k
                }
            }
            return 0
        }
    }
}
