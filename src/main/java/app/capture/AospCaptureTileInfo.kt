/*
 * Describes the size, pixel format, buffer usage and tile limit for captured tiles, and builds the
 * ImageReader from them; the visibility flag comes from the optional selected view.
 */
package app.capture

import android.annotation.SuppressLint
import android.graphics.PixelFormat
import android.hardware.HardwareBuffer
import android.media.ImageReader
import app.capture.json.LanreVanItem

data class AospCaptureTileInfo(
    val tileWidth: Int,
    val tileHeight: Int,
    val maxTilesNum: Int,
    val selectedViewInfo: LanreVanItem? = null,
    private val pixelFormat: Int = PixelFormat.RGBA_8888,
    private val bufferUsage: Long = HardwareBuffer.USAGE_GPU_SAMPLED_IMAGE
) {
    /**
     * False when no selected view is set, or when its appImplCapture is null or false.
     */
    val isSelectedViewVisible: Boolean
        get() = selectedViewInfo?.appImplCapture ?: false

    /**
     * maxTilesNum becomes the reader's maxImages. Lint cannot check that the Int pixelFormat is a
     * valid format constant.
     */
    @SuppressLint("WrongConstant")
    fun createImageReader(): ImageReader =
        ImageReader.newInstance(tileWidth, tileHeight, pixelFormat, maxTilesNum, bufferUsage)
}
