/*
 * Pulls a remotely delivered JSON config from a content provider and applies it to the user-guide
 * settings. updateConfig is the entry point: at most once per 24 hours it calls
 * getConfigXmlFromProvider, which returns the payload only if the provider's row version is newer
 * than the stored one. parseConfig then maps the payload into ConfigData. The values are written
 * only when its config_version also exceeds the stored config version. Persisted state in
 * UserGuideDataManager holds the last query time, both versions and every applied flag.
 */
package app.res.ids2

import android.content.Context
import android.net.Uri
import app.guide3.UserGuideDataManager
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import log.LogHub
import screenshot2.ScreenCaptureController

object ScreenshotConfigUpdater {
    private const val RUS_COLUMN_VERSION = "version"
    private const val RUS_COLUMN_XML = "xml"
    /**
     * Filter name that updateConfig asks the provider for.
     */
    private const val FILTER_NAME_CONFIG = "app_colorscreenshot_config"

    @JvmStatic
    fun parseConfig(jsonStr: String): ConfigData {
        // Malformed JSON makes Gson throw; updateConfig catches this and returns false.
        return Gson().fromJson(jsonStr, ConfigData::class.java)
    }

    @JvmStatic
    fun getConfigXmlFromProvider(context: Context, version: Int, filterName: String): String? {
        try {
            val cols = arrayOf(RUS_COLUMN_VERSION, RUS_COLUMN_XML)
            val selectionArgs = arrayOf(filterName)
            val uri = Uri.parse("content://com.oplus.romupdate.provider.db/update_list")
            val res = context.contentResolver ?: return null
            // An unstable client is used so a dying provider process raises an exception, caught
            // below, instead of killing this one; use closes it on every return.
            val provider = res.acquireUnstableContentProviderClient(uri) ?: return null
            return provider.use {
                val cs = provider.query(uri, cols, "filtername=?", selectionArgs, null)
                cs.use { c ->
                    if (c == null || c.count <= 0) {
                        LogHub.warnWithoutThrowable("RusUpdate", "The Filtrate app cursor is null !!!")
                        return null
                    }
                    // Get version
                    val v = c.getColumnIndex(RUS_COLUMN_VERSION)
                    // Get result
                    val x = c.getColumnIndex(RUS_COLUMN_XML)
                    // Only the first matching row is read.
                    c.moveToNext()
                    // Compare version
                    val newVersion = c.getInt(v)
                    // Example: stored version 5 with provider row version 5 gives null; row
                    // version 6 goes on to read the payload.
                    if (newVersion <= version) {
                        LogHub.info("RusUpdate", "getConfigXmlFromProvider "+filterName+" is not updates")
                        return null
                    }
                    val xml = c.getString(x)
                    if (xml.isNullOrEmpty()){
                        LogHub.warnWithoutThrowable("RusUpdate", "getConfigXmlFromProvider "+filterName+" has empty value")
                        return null
                    }
                    LogHub.info("RusUpdate","getConfigXmlFromProvider: $newVersion -> $xml")
                    return xml
                }
            }
        } catch (th: Throwable) {
            // Any failure, such as a provider exception or a bad column index, is logged and turns
            // into a null result.
            LogHub.warnWithThrowable("RusUpdate", "We can not get Filtrate app data from provider,because of "+th.message)
        }
        return null
    }

    fun updateConfig(context: Context): Boolean {
        val userGuideData = UserGuideDataManager.getInstance(context)
        // Query the provider at most once a day
        if (System.currentTimeMillis() - userGuideData.getLastUpdateConfigTime() > 86400000L) {
            userGuideData.setLastUpdateConfigTime(System.currentTimeMillis())
            val xml = getConfigXmlFromProvider(context, userGuideData.getGuideRusVersion(), FILTER_NAME_CONFIG)
            if (xml.isNullOrEmpty()) {
                return false
            }
            try {
                val needUpdateConfigData = parseConfig(xml)
                // Second gate on the payload's own version: stored 3 and payload 3 returns false
                // and writes nothing.
                if (!(needUpdateConfigData.configVersion > userGuideData.getGuideConfigVersion())) {
                    return false
                } else {
                    userGuideData.setGuideConfigVersion(needUpdateConfigData.configVersion)
                    userGuideData.setEnableAreaGuide(needUpdateConfigData.enableAreaGuide)
                    userGuideData.setEnableCaptureGuide(needUpdateConfigData.enableCaptureGuide)
                    userGuideData.setEnableDirectService(needUpdateConfigData.enableDirectService)
                    userGuideData.setEnableStitchByNcnn(needUpdateConfigData.enableStitchByNcnn)
                    userGuideData.setEnableStitchChecker(needUpdateConfigData.enableStitchChecker)
                    userGuideData.setDisableStitchByAosp(needUpdateConfigData.disableStitchByAosp)
                    // A missing reject_notify_screenshot leaves the stored reject list untouched.
                    // A present list is joined with commas, e.g. ["a","b"] becomes "a,b", and an
                    // empty list stores an empty string.
                    val important = needUpdateConfigData.rejectNotifyScreenshot
                    if (important != null) {
                        userGuideData.setRejectNotifyScreenshot(important.joinToString(","))
                        userGuideData.setUsedRusReject(true)
                        // Called after the new list is saved so the controller can pick up the
                        // stored value.
                        ScreenCaptureController.getInstance(context).updateRejectList()
                    }
                }
            } catch (th: Throwable) {
                // Some settings may already have been written before the failure; the result is
                // still false.
                LogHub.fatalWithThrowable("RusUpdate","updateConfig: with error",th)
                return false
            }
        } else {
            return false
        }
        // True only when a newer config was parsed and applied.
        return true
    }

    /**
     * Shape of the JSON payload; each field is read from the snake_case key in its annotation.
     */
    data class ConfigData(
        @SerializedName("config_version")
        val configVersion: Int,
        @SerializedName("enable_area_guide")
        val enableAreaGuide : Boolean,
        @SerializedName("enable_capture_guide")
        val enableCaptureGuide : Boolean,
        @SerializedName("enable_direct_service")
        val enableDirectService : Boolean,
        @SerializedName("reject_notify_screenshot")
        val rejectNotifyScreenshot: List<String>?,
        @SerializedName("enable_stitch_by_ncnn")
        val enableStitchByNcnn : Boolean,
        @SerializedName("enable_stitch_checker")
        val enableStitchChecker : Boolean,
        @SerializedName("disable_stitch_by_aosp")
        val disableStitchByAosp : Boolean
    )
}
