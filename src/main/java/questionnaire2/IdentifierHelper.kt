/*
 * Device and user checks: whether the OpenID toggle is off, whether any of four browser packages
 * is available, whether the first UI locale is Chinese, and whether enough time has passed since
 * the stored last sync.
 */
package questionnaire2

import android.content.Context
import android.provider.Settings
import app.melvevex.PackageCheckUtils
import com.oplus.screenshot.questionnaire.utils.EnvHelper
import kotlin.math.abs
import log.LogHub

object IdentifierHelper {

    @JvmStatic
    private fun getLastSyncTime(context: Context): Long {
        return QuestionnaireDataManager.getInstance(context).getLastSyncTime()
    }

    @JvmStatic
    fun isOpenIdOptedOut(context: Context?): Boolean {
        // A missing setting defaults to 1, so only an explicit 0 counts as opted out.
        return Settings.Secure.getInt(context?.contentResolver, "openid_toggle", 1) == 0
    }

    @JvmStatic
    fun isBrowserInstalled(context: Context): Boolean {
        return PackageCheckUtils.isPackageAvailable(context, "com.android.browser") ||
                PackageCheckUtils.isPackageAvailable(context, "com.coloros.browser") ||
                PackageCheckUtils.isPackageAvailable(context, "com.heytap.browser") ||
                PackageCheckUtils.isPackageAvailable(context, "com.nearme.browser")
    }

    @JvmStatic
    fun isChineseLanguage(context: Context): Boolean {
        val language =
            context.resources.getConfiguration().getLocales().get(0).language
        LogHub.debugLazy("IdentifierManager") { "user language is $language" }
        return "zh" == language
    }

    @JvmStatic
    fun isSyncDue(context: Context): Boolean {
        val currentTime = System.currentTimeMillis()
        val lastSyncTime = getLastSyncTime(context)
        // abs also treats a clock set backwards as elapsed time, and the -1 stored-time default
        // means a device that never synced is due.
        return abs(currentTime - lastSyncTime) > EnvHelper.getMinManualSyncInterVal() // 检查时间间隔是否超过阈值
    }
}
