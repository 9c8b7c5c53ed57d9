/*
 * Helpers for checking installed packages, masking strings and building colors. Every color helper
 * places an alpha byte above a 24-bit RGB value.
 */
package app.ocr4

import android.content.Context
import android.text.TextUtils
import themeattr.ThemeAttr

object SystemUtils {
    @JvmStatic
    fun isAppInstalledAndEnabled(context: Context, pkgName: String): Boolean {
        var isAppEnabled = false
        // A missing package makes getPackageInfo throw; the exception is caught and logged, so the
        // result is false, as it is for null package info or application info.
        try {
            val pm = context.packageManager
            if (pm != null) {
                val pi = pm.getPackageInfo(pkgName, 0)
                if (pi != null) {
                    isAppEnabled = pi.applicationInfo?.enabled ?: false
                }
            }
        } catch (e: Throwable) {
            SuperTextLogger.debug("SystemUtils", "checkInstalledApp error, ${e.message}")
        }
        return isAppEnabled
    }

    @JvmStatic
    fun maskSensitive(value: String?): String {
        if (TextUtils.isEmpty(value)) {
            return ""
        }
        value ?: return ""
        // Strings longer than four characters keep only their first and last two characters:
        // "abcdefgh" becomes "ab***gh". Shorter strings such as "abcd" are returned unchanged.
        return if (value.length > 4) {
            val prefix = value.substring(0, 2)
            val suffix = value.substring(value.length - 2)
            "$prefix***$suffix"
        } else {
            value
        }
    }

    @JvmStatic
    fun makeColorWithAlpha(alpha: Int): Int {
        // Only the low eight bits of alpha survive the shift; for example 0x80 gives 0x80476CFF.
        return (alpha shl 24) or 0x476CFF
    }

    @JvmStatic
    fun getThemePrimaryColor(context: Context, alpha: Int): Int {
        // The looked-up value is cut to its RGB bits, and one specific RGB value is replaced
        // before alpha is applied: a lookup of 0xFF2D40E9 with alpha 0xFF gives 0xFF476CFF.
        val colorPrimary = com.garberex.appcompat.theme.b_2.a(context, ThemeAttr.couiColorPrimary) and 0xFFFFFF
        val finalColor = if (colorPrimary == 0x2D40E9) 0x476CFF else colorPrimary
        return (alpha shl 24) or finalColor
    }

    @JvmStatic
    fun getLinkColor(context: Context, alpha: Int = 0xFF): Int {
        // Same masking and substitution as getThemePrimaryColor, on the link attribute; alpha
        // defaults to 0xFF.
        val linkColor = com.garberex.appcompat.theme.b_2.a(context, ThemeAttr.couiColorLink) and 0xFFFFFF
        val finalColor = if (linkColor == 0x2D40E9) 0x476CFF else linkColor
        return (alpha shl 24) or finalColor
    }
}
