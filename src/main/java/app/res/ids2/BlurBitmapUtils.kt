/*
 * Produces a blurred copy of a bitmap, gated on a device check that needs API 31 or later and a
 * build project name listed in SUPPORTED_MODELS. The check runs once per process through a lazy
 * value, unless a caller passes checkSupport = false. getBlurBitmap creates a fresh BlurUtil,
 * uploads the source, renders the blurred result, then always resets the util and closes any
 * hardware buffer it took. It returns null instead of throwing.
 */
package app.res.ids2

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.hardware.HardwareBuffer
import app.settings.BooleanSettings
import com.oplus.screenshot.version.AndroidVersion
import com.sdk.graphicsprocessing.utils.BlurUtil
import log.LogHub
import screenshot.extend.isAlive
import screenshot.extend.isHardware

object BlurBitmapUtils {

    private val SUPPORTED_MODELS = setOf(
        "24001",
        "24002",
        "24019",
        "24011",
        "23105",
        "23106",
        "23101",
        "22113",
        "22111",
        "22003",
        "22023",
        "22001",
        "21135",
        "22021",
        "21001",
        "21005",
        "21007",
        "21131",
        "24021",
        "24023",
        "23023",
        "23083",
        "22017",
        "22015",
        "22055",
        "22091",
        "22047",
        "22101",
        "22235",
        "21121",
        "23821",
        "22825",
        "25001",
        "25002",
        "25201"
    )

    /**
     * Caches checkBlurSupport on first access, so a settings change later in the process is not
     * seen by isBlurSupported; calling checkBlurSupport directly re-reads it.
     */
    private val blurSupportedLazy = lazy { checkBlurSupport() }

    // Blur needs API 31 or later and a project listed in SUPPORTED_MODELS
    @JvmStatic
    fun checkBlurSupport(): Boolean {
        if (AndroidVersion.isEarlierThan(31)) {
            return false
        } else {
            return SUPPORTED_MODELS.contains(BooleanSettings.BUILD_PROJECT_NAME.getString())
        }
    }

    @JvmStatic
    fun newBlurUtil() = BlurUtil()

    fun isBlurSupported() = blurSupportedLazy.value

    @SuppressLint("NewApi")
    @JvmStatic
    fun getBlurBitmap(original: Bitmap, checkSupport: Boolean = true): Bitmap? {
        // With checkSupport = false, both the model list and the API check are skipped.
        if (checkSupport && !isBlurSupported()) {
            return null
        }
        if (!original.isAlive()) {
            return null
        }
        try {
            val blurUtil = newBlurUtil()
            blurUtil.init(0, 0, Bitmap.Config.ARGB_8888)
            var hardwareBuffer: HardwareBuffer? = null
            // Hardware bitmaps expose their HardwareBuffer for upload; other bitmaps are uploaded
            // directly. The buffer is kept so the finally block can close it.
            val initSucc = if (original.isHardware()) {
                hardwareBuffer = original.hardwareBuffer
                blurUtil.uploadHardwareBuffer(hardwareBuffer, 0.5f)
            } else {
                blurUtil.uploadBitmap(original)
            }
            try {
                if (!initSucc) {
                    return null
                }

                return blurUtil.drawToBitmap(2.0f, 1.0f, -0.01f, 0.01f)
            } finally {
                // Runs on every exit after a successful upload call, including the early null
                // return; a failing close is swallowed so it cannot hide the result.
                blurUtil.reset()
                runCatching {
                    hardwareBuffer?.close()
                }
            }
        } catch (th: Throwable) {
            // Catches failures from creation, init, upload, drawing or reset, which makes the
            // method return null.
            LogHub.warnWithThrowable("BlurBitmapUtils", "getBlurBitmap: with error=${th.message}")
        }
        return null
    }

}
