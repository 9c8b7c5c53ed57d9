/*
 * Checks whether OCR can run on this device in a static or a dynamic mode. isOcrSupported combines
 * a device-level check from c_2.a.h with the check for the chosen mode. Both mode checks query the
 * same ability key, using a bundle whose ocr_type is 1 for static or 2 for dynamic. A mode check
 * passes only when both e() and d() of the result are true.
 */
package app.ocr4

import android.content.Context
import com.oplus.aiunit.core.c_2
import com.oplus.aiunit.core.protocol.a_2

object VersionUtils {
    private var cachedState = -1

    @JvmStatic
    fun getOcrAbilityKey(): String {
        return "ocr_ar"
    }

    @JvmStatic
    fun checkOcrDynamicSupport(context: Context): Boolean {
        val key = getOcrAbilityKey()
        val bundle = a_2.c(context)
        bundle.putInt("ai::key::ocr::ocr_type", 2)
        val aiAbilityResult =
            c_2.a.b(context, key, bundle)
        SuperTextLogger.info("VersionUtils", "ocrDynamicSupport = ${aiAbilityResult.e()} ocrDynamicAvailable = ${aiAbilityResult.d()}")
        // A result with only one of the two true gives false.
        return aiAbilityResult.e() && aiAbilityResult.d()
    }

    @JvmStatic
    fun checkOcrStaticSupport(context: Context): Boolean {
        val key = getOcrAbilityKey()
        val bundle = a_2.c(context)
        bundle.putInt("ai::key::ocr::ocr_type", 1)
        val aiAbilityResult =
            c_2.a.b(context, key, bundle)
        SuperTextLogger.info("VersionUtils", "ocrStaticSupport = ${aiAbilityResult.e()} ocrStaticAvailable = ${aiAbilityResult.d()}")
        return aiAbilityResult.e() && aiAbilityResult.d()
    }

    @JvmStatic
    fun isOcrSupported(context: Context, isOcrStatic: Boolean): Boolean {
        // The mode check runs even when the device check is false, so both values are logged
        // before they are combined.
        val deviceSupport = c_2.a.h(context)
        val supportOcr = if (isOcrStatic) {
            checkOcrStaticSupport(context)
        } else {
            checkOcrDynamicSupport(context)
        }
        SuperTextLogger.info(
            "VersionUtils",
            "deviceSupport = $deviceSupport, isOcrStatic=$isOcrStatic, supportOcr = $supportOcr, isSoftWareConfidential = ${SoftwareConfidentialChecker.isSoftwareConfidential()}")
        SuperTextLogger.info("VersionUtils", "sdk version = 15.0.1-alpha0ae604c")
        return deviceSupport && supportOcr
    }
}
