/*
 * Offers a null-or-empty string test and a check of whether the first configured locale's language
 * is Chinese or English.
 */
package app.device.utils

import android.content.Context
import android.os.LocaleList

/**
 * LocaleUtils
 *
 */
object LocaleUtils {
    @JvmStatic
    fun isNullOrEmpty(str: String?) = str == null || str.isEmpty()

    @JvmStatic
    fun isChineseOrEnglishLocale(context: Context): Boolean {
        val locales: LocaleList = context.resources.configuration.locales
        // An empty locale list counts as neither language. Otherwise only the first locale is
        // tested, so [fr, en] gives false.
        if (locales.isEmpty) return false
        val languageTag = locales[0].language
        return languageTag.startsWith("zh") || languageTag.startsWith("en")
    }
}
