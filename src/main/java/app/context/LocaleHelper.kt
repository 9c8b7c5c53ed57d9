/*
 * Resolves the system locale rather than the app's own: on API 33 and later it takes the first of
 * LocaleManager's system locales, otherwise the first locale of the system Resources
 * configuration.
 */
package app.context

import android.app.LocaleManager
import android.content.Context
import android.content.res.Resources
import android.os.Build
import java.util.Locale

/**
 * Locale helper for getting system locale.
 */
object LocaleHelper {

    /**
     * Get the system default locale.
     */
    @JvmStatic
    fun getSystemLocale(): Locale {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val localeManager = AppContext.getContext().getSystemService(Context.LOCALE_SERVICE) as LocaleManager
            localeManager.systemLocales[0]
        } else {
            Resources.getSystem().configuration.locales[0]
        }
    }
}
