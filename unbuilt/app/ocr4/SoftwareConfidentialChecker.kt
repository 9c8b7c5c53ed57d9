package app.ocr4

import sysprop.SystemPropertiesHelper

object SoftwareConfidentialChecker {

    private var softwareConfidentialCache: Boolean? = null

    fun isSoftwareConfidential(): Boolean {
        if (softwareConfidentialCache == null) {
            try {
                softwareConfidentialCache = SystemPropertiesHelper.getBoolean("ro.version.softwareconfidential", false)
            } catch (e: Throwable) {
                SuperTextLogger.error("IsShowSuperTextUtils", "isSoftWareConfidential(),error")
            }
        }
        return softwareConfidentialCache ?: false
    }
}
