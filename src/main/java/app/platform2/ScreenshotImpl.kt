/*
 * Captures a display into a Bitmap by sending a screenshot request through Epona, then wrapping
 * the returned hardware buffer or, failing that, taking a plain Bitmap from the reply.
 * captureDisplay2 passes crop, size and rotation to BufferCapture.capture, along with a lambda
 * that picks a color space. That lambda runs only when the reply has no color space id. Ids become
 * ColorSpace.Named values via colorSpaceFor, and tryRun logs a ConfigException instead of throwing
 * while still calling finishCapture after every attempt.
 */
package app.platform2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ColorSpace
import android.graphics.ColorSpace.Named
import android.graphics.Rect
import android.hardware.HardwareBuffer
import android.os.Build
import android.view.SurfaceControl
import app.capture.finishCapture
import app.device.utils.BitmapUtils
import app.error.ConfigException
import com.oplus.epona.Epona
import com.oplus.epona.Request
import compat.api.DisplayCapturer
import log.LogHub
import screenshot.extend.closeHardwareBuffer

/**
 * Implementation of screenshot related API
 * [compat.api.DisplayCapturer]
 */
class ScreenshotImpl(
    private val context: Context
) : DisplayCapturer {

    /**
     * Builds from a loose argument array; the first element must be a Context, or the cast throws
     * ClassCastException.
     */
    constructor(args: Array<out Any?>) : this(
        context = args[0] as Context
    )

    override fun captureDisplay2(
        displayId: Int,
        sourceCrop: Rect?,
        width: Int,
        height: Int,
        rotation: Int,
        excludeLayers: Array<SurfaceControl?>?,
        targetWindowingModes: Long?
    ): Bitmap? {
        // Stays null when the capture throws a ConfigException, because the assignment inside the
        // lambda never completes.
        var bitmap: Bitmap? = null
        tryRun(
            {
                bitmap = BufferCapture.capture(
                    sourceCrop = sourceCrop,
                    width = width,
                    height = height,
                    maxLayer = -1,
                    rotation = rotation,

                    ) {
                    // Used only if the reply lacks ColorSpaceId: SRGB unless both sides differ
                    // from 3 and the device supports wide color gamut.
                    var colorSpace = ColorSpace.Named.SRGB
                    if (width != 3 && height != 3) {

                        val packageManager = context.packageManager
                        val resources = context.resources
                        if (BitmapUtils.isWideColorGamutSupported(packageManager, resources)) {
                            val colorSpaceId = BitmapUtils.captureColorSpace(width, height)
                            colorSpace = colorSpaceFor(colorSpaceId)
                            LogHub.info("SurfaceControlImpl", "ColorSpace :$colorSpace")
                        }
                    }
                    colorSpace
                }
            },
            {
                LogHub.debugWithThrowable("SurfaceControlImpl", "can not capture image with api", it)
            }
        ) {
            // Runs in the outer finally, so finishCapture is reached even after a failed capture;
            // its own ConfigException is only logged.
            tryRun({
                finishCapture()
            }, {
                LogHub.debugWithThrowable("SurfaceControlImpl", "can not capture image with api", it)
            })
        }
        // closeHardwareBuffer is called only on a non-null bitmap before returning it; a null
        // result passes through.
        return bitmap?.also { it.closeHardwareBuffer() }
    }

    /**
     * Responsible for possible exceptions during screenshot processing
     */
    private companion object ScreenshotHelper {

        /**
         * Treats the id as an index into Named.values(): -1, or any id at or above the enum's
         * size, logs a warning and returns SRGB, while 0 returns the first constant.
         */
        private fun colorSpaceFor(colorSpaceId: Int): Named {
            val name = Named.values()
            return if (colorSpaceId < 0 || colorSpaceId >= name.size) {
                LogHub.warn("SurfaceControlImpl", "colorSpaceId($colorSpaceId) is out of bounds.")
                Named.SRGB
            } else {
                name[colorSpaceId]
            }
        }

        /**
         * Runs [block], hands a [ConfigException] to [exceptionCallBack] and always runs [block2] at the end.
         */
        private fun tryRun(
            block: () -> Unit, exceptionCallBack: (ConfigException) -> Unit,
            block2: () -> Unit = {}
        ) {
            // Only ConfigException is caught; any other exception propagates after block2 has run.
            try {
                block()
            } catch (e: ConfigException) {
                exceptionCallBack(e)
            } finally {
                block2()
            }
        }
    }

    /**
     * The Capture that try to capture screen
     */
    object BufferCapture {
        @JvmStatic
        @Throws(ConfigException::class)
        fun capture(
            sourceCrop: Rect?,
            width: Int,
            height: Int,
            maxLayer: Int,
            rotation: Int,
            defaultColorSpace: () -> Named
        ): Bitmap? {
            val reflectResult = Epona.newCall(
                Request.Builder()
                    // OplusSurfaceControl
                    .setComponentName("com.oplus.view.OplusSurfaceControl")
                    .setActionName("screenshot")
                    .withParcelable("sourceCrop", sourceCrop)
                    .withInt("width", width)
                    .withInt("height", height)
                    .withInt("maxLayer", maxLayer)
                    .withInt("rotation", rotation)
                    .withString("type", "buffer_type")
                    .build()
            ).execute()
            // A missing bundle throws NullPointerException here, which tryRun does not catch.
            val data = reflectResult.getBundle()!!
            val hardwareBufferCompat = if (Build.VERSION.SDK_INT >= 33) {
                data.getParcelable("buffer_result", HardwareBuffer::class.java)
            } else {
                @Suppress("DEPRECATION")
                data.getParcelable<HardwareBuffer>("buffer_result")
            }
            // A hardware buffer takes precedence over the plain Bitmap; its color space comes from
            // ColorSpaceId when present, else from defaultColorSpace.
            if (hardwareBufferCompat != null) {
                return Bitmap.wrapHardwareBuffer(
                    hardwareBufferCompat,
                    if (data.containsKey("ColorSpaceId")
                    ) {
                        colorSpaceFor(data.getInt("ColorSpaceId"))
                    } else {
                        defaultColorSpace()
                    }.let { ColorSpace.get(it) }
                )
            }
            // Without a buffer the Bitmap under result is returned, or null if absent; SDK 33 and
            // above use the typed getParcelable.
            return if (Build.VERSION.SDK_INT >= 33) {
                data.getParcelable("result", Bitmap::class.java)
            } else {
                @Suppress("DEPRECATION")
                data.getParcelable<Bitmap>("result")
            }
        }

    }
}
