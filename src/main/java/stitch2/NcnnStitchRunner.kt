/*
 * Fills dups with -1 before the timed native stitch of the two bitmaps, so any entry the native
 * call does not write stays -1.
 */
package stitch2

import android.graphics.Bitmap
import com.ncnn.NcnnNet
import com.oplus.screenshot.longshot.stitch.NcnnNativeStitch
import java.util.Arrays
import log.TimeSpendLogger

object NcnnStitchRunner {
    fun stitch(ncnnNet: NcnnNet, bitmap1st: Bitmap, bitmap2nd: Bitmap, method: String, dups: IntArray) {
        Arrays.fill(dups, -1)
        TimeSpendLogger.measureBlock("NcnnNativeStitch.stitch $method") {
            NcnnNativeStitch.stitch(ncnnNet, bitmap1st, bitmap2nd, dups)
        }
    }
}
