/*
 * Reads a boolean system property once and caches it. If the read throws, the error is logged, the
 * cache stays null and false is returned, so the next call tries again.
 */
package app.ocr4

import android.os.SystemProperties

object SoftwareConfidentialChecker {

    private var softwareConfidentialCache: Boolean? = null

    fun isSoftwareConfidential(): Boolean {
        if (softwareConfidentialCache == null) {
            try {
                softwareConfidentialCache = SystemProperties.getBoolean("ro.version.softwareconfidential", false)
            } catch (e: Throwable) {
                SuperTextLogger.error("IsShowSuperTextUtils", "isSoftWareConfidential(),error")
            }
        }
        return softwareConfidentialCache ?: false
    }
}
