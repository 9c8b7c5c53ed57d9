// Stand-in for the NCNN stitch matcher of the native library (not in the tree): the Kotlin row matcher in its place.
package com.oplus.screenshot.longshot.stitch

import android.graphics.Bitmap
import com.ncnn.NcnnNet
import kotlin.math.min

object NcnnNativeStitch {
    /**
     * Writes to [dups]: [0] 0 when the pages overlap, 1 when they are the same page, left -1 otherwise;
     * [1] the row of [bitmap1] where it ends, [2] the row of [bitmap2] where its new content starts.
     */
    @JvmStatic
    fun stitch(net: NcnnNet, bitmap1: Bitmap, bitmap2: Bitmap, dups: IntArray) {
        val width = min(bitmap1.width, bitmap2.width)
        val result = NativeResult()
        NativeStitch.nativeCompare(
            bitmap1, bitmap2, bitmap1.height, bitmap2.height, width, 0, width, 2, 1,
            0, 8, 100, 1, result, 1, 1, "NcnnNativeStitch"
        )
        if (result.dup <= 0) {
            return
        }
        dups[0] = if (result.dup >= min(bitmap1.height, bitmap2.height)) 1 else 0
        dups[1] = bitmap1.height
        dups[2] = result.dup
    }
}
