/*
 * Cuts the current and previous screenshots into bands that are compared pixel by pixel when
 * stitching a long screenshot. initBitmapRect builds a crop rectangle from the shot or scroll
 * rect, and the two create methods store it in params.rect, crop their bitmap through
 * createCropBitmapByOffset and write the resulting band height back into params. isWithinTolerance
 * reads both stored heights, so both create methods should run before it. Each create call
 * overwrites params.rect.
 */
package stitch

import android.graphics.Bitmap
import android.graphics.Rect
import app.device.utils.AndroidFactory
import app.log.Logger2
import app.longshot.stitch.StitchPixelCalculateData
import app.longshot.stitch.StitchPixelParamsForYUV
import log.LogHub
import screenshot.extend.insetBy
import screenshot.extend.isUsable
import screenshot.options.ShotFlags

object PixelStitchHelper {

    @JvmStatic
    fun createCropBitmapByOffset(bitmap: Bitmap, offset: Int, cropHeight: Int): Bitmap? {
        if (!isUsable(bitmap, background = false)) {
            return null
        }
        if (offset < 0) {
            Logger2.debugWithThrowable(
                LogHub.longshotLogger,
                "PixelStitchHelper",
                "createCropBitmapByOffset: ERROR : offset must >= 0 ,but now is $offset",
            )
            return null
        }
        val bitmapHeight = bitmap.height
        var croppedHeight = cropHeight
        // The requested height is clamped so the crop ends at the bitmap bottom; for example, a
        // height of 1000, an offset of 300 and a request of 800 give 700.
        if (croppedHeight + offset > bitmapHeight) {
            croppedHeight = bitmapHeight - offset
        }
        // A height that is not positive is only logged here, and Bitmap.createBitmap then throws,
        // which the runCatching below turns into a null return.
        if (croppedHeight < 0) {
            Logger2.debugWithThrowable(
                LogHub.longshotLogger,
                "PixelStitchHelper",
                "createCropBitmapByOffset: ERROR bitmapHeight must >0,but now is $croppedHeight",
            )
        }
        var resultBitmap: Bitmap? = null
        runCatching {
            resultBitmap = Bitmap.createBitmap(bitmap, 0, offset, bitmap.width, croppedHeight)
        }.onFailure { e ->
            Logger2.debugLazy(
                LogHub.longshotLogger,
                "PixelStitchHelper"
            ) {
                "createCropBitmapByOffset: ERROR :$e"
            }
        }
        return resultBitmap
    }

    @JvmStatic
    fun createCurMatchBitmap(
        oplusConfigs: ShotFlags,
        data: StitchPixelCalculateData,
        params: StitchPixelParamsForYUV
    ): Bitmap? {
        params.rect.set(initBitmapRect(oplusConfigs, data, params.outset))
        // The band starts at the rect top and runs to the shot height, so a top of 150 with a
        // shotHeight of 2000 gives 1850 rows.
        val offset = params.rect.top
        val height = data.shotHeight - offset
        Logger2.debugLazy(
            LogHub.longshotLogger,
            "PixelStitchHelper",
        ) {
            "createCurMatchBitmap : offset=$offset,height=$height"
        }
        val targetBitmap = data.currBitmap
        val curMatchBitmap = createCropBitmapByOffset(targetBitmap, offset, height)
        // A failed crop is recorded as height 0, which then counts against isWithinTolerance.
        params.currMatchBitmapHeight = curMatchBitmap?.height ?: 0
        return curMatchBitmap
    }

    @JvmStatic
    fun createLastMatchBitmap(
        oplusConfigs: ShotFlags,
        data: StitchPixelCalculateData,
        params: StitchPixelParamsForYUV
    ): Bitmap? {
        val lastBitmap = data.lastBitmap
        val imageHeight = data.lastBitmapHeight
        if (imageHeight <= 0) {
            Logger2.debugWithThrowable(
                LogHub.longshotLogger,
                "PixelStitchHelper",
                "createLastMatchBitmap : FAILED"
            )
            return null
        }
        params.rect.set(initBitmapRect(oplusConfigs, data, params.outset))
        val bitmapHeight = data.shotHeight
        // The offset selects the last shotHeight rows of the previous image, so a lastBitmapHeight
        // of 5000 with a shotHeight of 2000 gives an offset of 3000.
        val offset = imageHeight - bitmapHeight
        // A rect bottom of 0 falls back to the full shot height, and createCropBitmapByOffset
        // clamps the crop to the rows left below the offset.
        val height = if (params.rect.bottom == 0) bitmapHeight else params.rect.bottom
        Logger2.debugLazy(LogHub.longshotLogger, "PixelStitchHelper") {
            "createLastMatchBitmap:  offset=$offset, height=$height"
        }
        // A negative offset is only logged here, and createCropBitmapByOffset then rejects it and
        // returns null.
        if (offset < 0) {
            Logger2.debugLazy(LogHub.longshotLogger, "PixelStitchHelper") {
                "createLastMatchBitmap: imageHeight=$imageHeight, bitmapHeight=${lastBitmap.height}"
            }
        }
        val lastMatchBitmap = createCropBitmapByOffset(lastBitmap, offset, height)
        params.lastMatchBitmapHeight = lastMatchBitmap?.height ?: 0
        return lastMatchBitmap
    }

    @JvmStatic
    fun initBitmapRect(
        oplusConfigs: ShotFlags,
        data: StitchPixelCalculateData,
        outset: Int,
    ): Rect {
        // Once stitching is done, the scroll rect is used instead of the shot rect.
        val dstRect = if (data.stitchDone) AndroidFactory.copyRect(data.curScrollRect) else AndroidFactory.copyRect(data.curShotRect)
        // grow vertically by the outset, then shift up and trim the top inset
        dstRect.insetBy(0, -outset, 0, -outset)
        val verticalOffset: Int = oplusConfigs.stitchShiftOffset
        val offset = oplusConfigs.stitchTopOffset
        // Rect.offset moves the top and bottom by the same amount, so a shift of 50 turns
        // 190..1810 into 140..1760.
        dstRect.offset(0, -verticalOffset)
        dstRect.insetBy(0, offset, 0, 0)
        Logger2.debugLazy(
            LogHub.longshotLogger,
            "PixelStitchHelper",
        ) {
            "initBitmapRect: $dstRect"
        }
        return dstRect
    }

    /**
     * The two band heights minus the duplicated rows should equal the shot height within 10; for
     * example, 1850 + 1000 - 850 - 2000 = 0 passes.
     */
    @JvmStatic
    fun isWithinTolerance(
        calculateData: StitchPixelCalculateData,
        params: StitchPixelParamsForYUV
    ) = Math.abs(params.lastMatchBitmapHeight + params.currMatchBitmapHeight - calculateData.dup - calculateData.shotHeight) <= 10
}
