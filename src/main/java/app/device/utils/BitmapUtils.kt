/*
 * Bitmap helpers that copy, decode and scale, allocate and recycle bitmaps, and probe the
 * screenshot color space and wide color gamut support. copyBitmap and recycleBitmap both lock on
 * the bitmap object itself, so a copy and a recycle of the same bitmap run one after the other
 * rather than interleaving. loadBitmapFromRes decodes a resource unscaled, resizes it to a target
 * rect, and recycles the decoded source once a separate result exists. The decode, screenshot and
 * feature probes log their failures and return null, -1 or false instead of throwing.
 */
package app.device.utils

import android.annotation.TargetApi
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.view.OplusWindowManager
import app.result.Failure
import app.result.Outcome
import app.result.Success
import com.oplus.app.OplusScreenShotOptions
import log.LogHub
import screenshot.extend.describe
import screenshot.extend.isAlive
import screenshot.extend.isSameContent

object BitmapUtils {
    /**
     * Returns null when src is null or fails isAlive(false). Otherwise it returns a copy that uses
     * config if given, else the source's own config, else ARGB_8888 when the source reports none.
     */
    @JvmStatic
    fun copyBitmap(
        methodTag: String, src: Bitmap?, config: Bitmap.Config?, isMutable: Boolean
    ): Bitmap? {
        if (src == null) {
            return null
        }
        var bitmap: Bitmap?
        synchronized(src) {
            if (src.isAlive(false)) {
                val innerConfig = config ?: src.config ?: Bitmap.Config.ARGB_8888
                val copy = src.copy(innerConfig, isMutable)
                val colorSpaceId = copy.colorSpace?.id
                LogHub.debugLazy("BitmapHelper", methodTag) {
                    "origin=$src, copy=$copy, config=$innerConfig, colorSpace=$colorSpaceId"
                }
                return copy
            } else {
                LogHub.errorLazy("BitmapHelper", methodTag) {
                    "ERROR: unavailable, bitmap=$src"
                }
            }
            bitmap = null
        }
        return bitmap
    }

    /**
     * Decodes resId at its stored pixel size and returns it matched to rect, or null if decoding
     * fails. If the sizes are equal, the decoded bitmap is returned as is. With fit, both axes use
     * the width ratio, so a 200x100 image for a 400x300 rect scales by 2 to 400x200. Without fit,
     * each axis scales on its own, by 2 and 3, giving 400x300.
     */
    @JvmStatic
    fun loadBitmapFromRes(context: Context, resId: Int, rect: Rect, fit: Boolean = false): Bitmap? {
        var bitmap: Bitmap? = null
        val outcome: Outcome<Unit> = try {
            // 禁止缩放
            val options = BitmapFactory.Options().apply {
                // Turning off density scaling keeps the decoded size equal to the resource's
                // pixels, so the size comparison below works on true pixels.
                inScaled = false
            }
            val resBitmap = BitmapFactory.decodeResource(context.resources, resId, options)
            if (resBitmap == null) {
                LogHub.warn("BitmapHelper", "getBitmapFromRes : resBitmap is null")
                return null
            }
            LogHub.debug("BitmapHelper") {
                "getBitmapFromRes : resBitmap,${resBitmap.describe()}, dst rect is $rect"
            }
            val dstW = rect.width()
            val dstH = rect.height()
            val resBitmapW = resBitmap.width
            val resBitmapH = resBitmap.height
            if (resBitmapW == dstW && resBitmapH == dstH) {
                bitmap = resBitmap
                LogHub.info("BitmapHelper", "getBitmapFromRes : same bitmap, not should scale")
            } else if (fit) {
                // 不管宽高, 去适配宽
                val m = Matrix()
                val sv = dstW.toFloat() / resBitmapW.toFloat()
                m.postScale(sv, sv)
                bitmap = Bitmap.createBitmap(resBitmap, 0, 0, resBitmapW, resBitmapH, m, true)
                LogHub.debug("BitmapHelper") {
                    "getBitmapFromRes : bitmap ${bitmap.describe()}"
                }
            } else {
                val m = Matrix()
                val scaleX = dstW.toFloat() / resBitmapW.toFloat()
                val scaleY = dstH.toFloat() / resBitmapH.toFloat()
                m.postScale(scaleX, scaleY)
                bitmap = Bitmap.createBitmap(resBitmap, 0, 0, resBitmapW, resBitmapH, m, true)
                LogHub.debug("BitmapHelper") {
                    "getBitmapFromRes : bitmap ${bitmap.describe()}"
                }
            }
            // The decoded source is recycled only when isSameContent(bitmap) is false. In the
            // equal-size branch bitmap is resBitmap itself, so recycling there would hand back a
            // recycled bitmap.
            if (!resBitmap.isSameContent(bitmap)) {
                recycleBitmap(resBitmap)
            }
            Success(Unit)
        } catch (e: Throwable) {
            Failure(e)
        }
        // Any exception from decoding, scaling or recycling is only logged. The method then
        // returns whatever bitmap was assigned before it, or null.
        outcome.onFailure {
            LogHub.warn("BitmapHelper", "getBitmapFromRes ERROR : ${it.message}")
        }
        return bitmap
    }

    /**
     * Returns null for a zero or negative width or height, such as 0x100. It logs a fatal entry
     * with an IllegalArgumentException that is built for the log and not thrown.
     */
    fun createBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap? {
        return if (width > 0 && height > 0) {
            Bitmap.createBitmap(width, height, config)
        } else {
            LogHub.fatal("BitmapHelper", "createBitmap", "create bitmap failed", IllegalArgumentException("create bitmap failed"))
            null
        }
    }

    /**
     * Takes a full-display screenshot cropped to width by height only to read its named color
     * space id. Returns -1 when no screenshot comes back or the call throws.
     */
    @JvmStatic
    @TargetApi(33)
    fun captureColorSpace(width: Int, height: Int): Int {
        runCatching {
            val options = OplusScreenShotOptions().also {
                it.mFullDisplay = true
                it.mSourceCrop = Rect(0, 0, width, height)
            }
            val oplusWindowManager = OplusWindowManager()
            val screenshot = oplusWindowManager.getScreenshot(options)
            if (screenshot != null) {
                try {
                    // This return leaves captureColorSpace directly because runCatching is inline,
                    // and the finally block still closes the hardware buffer after the id is read.
                    return screenshot.mColorSpaceNamed
                } finally {
                    runCatching { screenshot.mHardwareBuffer.close() }
                }
            }
        }.onFailure {
            LogHub.info("BitmapHelper", "getColorSpace: ${it.message}")
        }
        return -1
    }

    /**
     * True only when the device declares the wide color gamut system feature and the current
     * configuration reports a wide color gamut screen. Any exception gives false.
     */
    @JvmStatic
    fun isWideColorGamutSupported(manager: PackageManager, resources: Resources): Boolean {
        return runCatching {
            manager.hasSystemFeature("oplus.software.display.wcg_2.0_support")
                    && resources.configuration.isScreenWideColorGamut
        }.getOrElse {
            LogHub.warn("BitmapHelper", "isSupportWCG ERROR : $it")
            false
        }
    }

    /**
     * Recycles the bitmap under its own lock, skipping one that is already recycled. It returns
     * null in every case, so a caller can assign the result back to drop its reference.
     */
    @JvmStatic
    fun recycleBitmap(bitmap: Bitmap?): Bitmap? {
        if (bitmap == null) {
            return null
        }
        synchronized(bitmap) {
            if (!bitmap.isRecycled) {
                bitmap.recycle()
            }
        }
        return null
    }
}
