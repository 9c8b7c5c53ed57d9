/*
 * Joins two path parts with the platform file separator.
 */
package app.device.utils

import java.io.File

/**
 * @description PathUtils
 */
object PathUtils {
    /**
     * Adds one separator without trimming, so on a system using "/" as the separator
     * "a/".joinPath("b") gives "a//b".
     */
    @JvmStatic
    fun String.joinPath(subPath: String): String {
        return "$this${File.separator}$subPath"
    }
}
