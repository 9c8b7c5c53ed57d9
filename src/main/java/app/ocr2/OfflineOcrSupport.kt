package app.ocr2

import android.content.Context
import app.device.DeviceSupport
import com.oplus.aiunit.core.c_2
import ocr3.OcrUtils

/**
 * Offline OCR support detection utilities.
 */
object OfflineOcrSupport {
    /**
     * Check if offline OCR is available.
     * Available if offline OCR is enabled, or the device is supported and supports OCR.
     */
    @JvmStatic
    fun isAvailable(context: Context): Boolean {
        return isOfflineOcrEnabled(context) || DeviceSupport.isSupported(context) && isOcrSupported(context)
    }

    /**
     * Check if offline OCR is enabled through the AI unit or the OCR service.
     */
    @JvmStatic
    fun isOfflineOcrEnabled(context: Context): Boolean {
        return c_2.g(context, "offline_ocr") ||
            OcrUtils.isOcrServiceSupported(context)
    }

    /**
     * Check if the device supports OCR.
     */
    @JvmStatic
    fun isOcrSupported(context: Context): Boolean {
        return OcrUtils.isOcrSupported(context)
    }
}
