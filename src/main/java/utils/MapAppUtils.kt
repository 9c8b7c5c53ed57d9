/*
 * Picks between two map apps by their launch counts over the past day, checks whether any usage
 * stats come back, and opens a geo query in a map app or a URL in a preferred app store. Launch
 * counts come from a hidden field that is read through reflection.
 */
package utils

import android.app.usage.UsageStats
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.text.format.DateUtils
import app.ocr4.SuperTextLogger
import app.ocr4.SystemUtils
import kotlin.math.max

object MapAppUtils {
    private const val PKG_NAME_AUTONAVI = "com.autonavi.minimap"
    private const val PKG_NAME_BAIDU = "com.baidu.BaiduMap"
    private const val PKG_NAME_MARKET_OPPO = "com.oppo.market"
    private const val PKG_NAME_MARKET_HEYTAP = "com.heytap.market"
    private const val TAG = "MapAppUtils"

    /**
     * True when the autonavi count is at least the Baidu count, so a tie, including zero against
     * zero when no stats return, picks autonavi. Example: 3 against 5 gives false, 4 against 4
     * gives true. If a package has several entries, the last entry's count wins.
     */
    public fun isGaodeRecentlyLaunched(context: Context): Boolean {
        var launchCountGaode = 0
        var launchCountBaidu = 0
        val statsManager = context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        val now = System.currentTimeMillis()
        val stats = statsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, now - DateUtils.DAY_IN_MILLIS, now)
        if (stats != null && !stats.isEmpty()) {
            for (usageStats in stats) {
                if (PKG_NAME_AUTONAVI == usageStats.packageName) {
                    launchCountGaode = getLaunchCount(usageStats)
                }
                if (PKG_NAME_BAIDU == usageStats.packageName) {
                    launchCountBaidu = getLaunchCount(usageStats)
                }
            }
        }
        SuperTextLogger.debug(TAG, "getRecentMapApp: launchCountGaode= $launchCountGaode, launchCountBaidu= $launchCountBaidu")
        return max(launchCountBaidu, launchCountGaode) == launchCountGaode
    }

    public fun hasRecentUsage(context: Context): Boolean {
        // True only when at least one entry comes back for the span from epoch to now.
        val usageStatsList = (context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager).queryUsageStats(UsageStatsManager.INTERVAL_BEST, 0L, System.currentTimeMillis())
        return usageStatsList != null && usageStatsList.size != 0
    }

    public fun openMapApp(context: Context, linkText: String, isGaode: Boolean) {
        try {
            val intent = Intent("android.intent.action.VIEW")
            // Only %, #, & and + are percent-encoded, so they stay inside the q value. Other
            // characters pass through unchanged. Example: "A&B" becomes "geo:,?q=A%26B".
            val uriStr = "geo:,?q=${linkText.replace(Regex("[%#&+]")) { Uri.encode(it.value) }}"
            intent.data = Uri.parse(uriStr)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
            if (isGaode) {
                intent.setPackage(PKG_NAME_AUTONAVI)
            } else {
                intent.setPackage(PKG_NAME_BAIDU)
            }
            context.startActivity(intent)
            SuperTextLogger.info(TAG, "openMapApp success, pkg= " + intent.getPackage() + ", scheme= $uriStr")
        } catch (e: Exception) {
            SuperTextLogger.error(TAG, "openMapApp error, ${e.message}")
        }
    }

    /**
     * An empty url returns before any intent is built. The first store that is installed and
     * enabled is chosen. If neither is, the intent has no package and the system resolves the URL.
     * Start failures are logged.
     */
    public fun openMarket(url: String, context: Context) {
        if (TextUtils.isEmpty(url)) {
            SuperTextLogger.debug(TAG, "openMarket: url isEmpty")
            return
        }
        SuperTextLogger.info(TAG, "openMarket: url= $url")
        try {
            val intent = Intent("android.intent.action.VIEW")
            intent.data = Uri.parse(url)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            if (SystemUtils.isAppInstalledAndEnabled(context, PKG_NAME_MARKET_OPPO)) {
                SuperTextLogger.debug(TAG, "openMarket: use PKG_NAME_MARKET_OPPO")
                intent.setPackage(PKG_NAME_MARKET_OPPO)
            } else if (SystemUtils.isAppInstalledAndEnabled(context, PKG_NAME_MARKET_HEYTAP)) {
                SuperTextLogger.debug(TAG, "openMarket: use PKG_NAME_MARKET_HEYTAP")
                intent.setPackage(PKG_NAME_MARKET_HEYTAP)
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            SuperTextLogger.error(TAG, "openMarket error, ${e.message}")
        }
    }

    // Reads the hidden launch counter of the usage stats through reflection.
    private fun getLaunchCount(stats: UsageStats): Int {
        var launchCount = 0
        try {
            // Either reflection failure is rethrown as a RuntimeException, which
            // isGaodeRecentlyLaunched does not catch.
            val field = stats.javaClass.getDeclaredField("mLaunchCount")
            launchCount = field.getInt(stats)
            return launchCount
        } catch (e: IllegalAccessException) {
            throw RuntimeException(e)
        } catch (e2: NoSuchFieldException) {
            throw RuntimeException(e2)
        }
    }
}
