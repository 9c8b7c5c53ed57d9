/*
 * Runs an optional native check on two adjacent slices and reports the verdict. checkStitch wraps
 * both ScrollableLayer slices into SliceWrapper and delegates to runStitchCheck. runStitchCheck
 * returns early when the user-guide setting disables the checker. Otherwise it renders both slices
 * to bitmaps and hands them, with their heights, to the BitmapProcessor. It then logs the outputs
 * and reports the first boolean under the method label.
 */
package stitch2

import android.content.Context
import app.device.utils.BitmapUtils
import app.filter.BitmapProcessor
import app.guide3.UserGuideDataManager
import app.memory.StatusEventLogger
import app.screen.slice.SliceWrapper
import java.util.Arrays
import log.LogHub
import log.TimeSpendLogger
import ui.longshot.ScrollableLayer

object NcnnStitchChecker {
    @JvmStatic
    fun checkStitch(
        context: Context,
        stitchChecker: BitmapProcessor,
        stitchProcessAnalyzer: StatusEventLogger,
        lastSlice: ScrollableLayer,
        currentSlice: ScrollableLayer,
        method: String,
    ) {
        val lastBitmapWrapper = SliceWrapper.wrap(lastSlice)
        val currentBitmapWrapper = SliceWrapper.wrap(currentSlice)
        runStitchCheck(context,stitchChecker,stitchProcessAnalyzer,lastBitmapWrapper,currentBitmapWrapper,method)
    }

    @JvmStatic
    fun runStitchCheck(
        context: Context,
        stitchChecker: BitmapProcessor,
        stitchProcessAnalyzer: StatusEventLogger,
        lastSlice: SliceWrapper,
        currentSlice: SliceWrapper,
        method: String,
    ) {
        // check switch
        val isEnabled = UserGuideDataManager.getInstance(context).isEnableStitchChecker()
        if (!isEnabled) {
            LogHub.infoWithThrowable("StitchChecker","$method, stitch checker disabled.")
            return
        }

        TimeSpendLogger.measureBlock("ncnn check:") {
            val lastBitmap = lastSlice.renderBitmap(true)
            // If rendering the second bitmap throws, the first is recycled before rethrowing,
            // because the finally below only covers work after both bitmaps exist.
            val currentBitmap = try {
                currentSlice.renderBitmap(true)
            } catch (e: Throwable) {
                BitmapUtils.recycleBitmap(lastBitmap)
                throw e
            }
            try {
                val height1st = lastSlice.height
                val height2nd = currentSlice.height

                // One-element output arrays for the processor to fill; only the boolean is
                // reported, and the float is only logged.
                val booleans = BooleanArray(1)
                val floats = FloatArray(1)

                TimeSpendLogger.measureBlock("ncnn check: native"){
                    stitchChecker.process(lastBitmap, height1st, currentBitmap, height2nd, booleans, floats)
                }

                val boolStr = Arrays.toString(booleans)
                val floatStr = Arrays.toString(floats)
                LogHub.infoWithThrowable("StitchChecker","ncnn check: $method $boolStr, $floatStr")
                stitchProcessAnalyzer.reportMethod(booleans[0],method)
            } finally {
                BitmapUtils.recycleBitmap(lastBitmap)
                BitmapUtils.recycleBitmap(currentBitmap)
            }
        }
    }
}
