/*
 * Answers settings-search queries for the screenshot app with cursors built in memory. Each query
 * starts from an empty cursor with the expected columns and returns it unfilled when no context is
 * available. The raw-data and XML-resource queries also return it empty when SettingSearchUtils
 * reports the customized setting as disabled. XML resource rows come from four companion arrays
 * read at the same index, with titles resolved in the system locale through getContextFromQuery.
 */
package com.oplus.screenshot.setting

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.database.Cursor
import android.database.MatrixCursor
import app.context.AppContext
import app.context.LocaleHelper
import com.oplus.screenshot.DrawableResources as DrawableIds
import app.resources2.StringIds
import com.oplus.screenshot.R.xml as XmlIds
import app.settings.tools.FeedbackLauncher
import app.settings.tools.SettingSearchUtils
import indexables.IndexableColumns
import indexables.IndexableResource
import com.oplus.settingslib.provider.OplusSearchIndexablesProvider
import log.LogHub

class ScreenshotSearchIndexablesProvider : OplusSearchIndexablesProvider() {

    /**
     * Returns the given context when its first configuration locale already equals LocaleHelper's
     * system locale. Otherwise it copies the configuration with that locale, leaving the original
     * untouched, and returns a context created from the copy so strings resolve in the system
     * language.
     */
    private fun getContextFromQuery(context: Context): Context {
        val androidCfg = context.resources.configuration
        val androidLocale = androidCfg.locales[0]
        val systemLocale = LocaleHelper.getSystemLocale()

        if (systemLocale == androidLocale) {
            return context
        }

        val androidConfig = Configuration(androidCfg)
        androidConfig.setLocale(systemLocale)
        return context.createConfigurationContext(androidConfig)
    }

    fun createCursor(columnNames: Array<String>): MatrixCursor {
        return MatrixCursor(columnNames)
    }

    override fun onCreate(): Boolean {
        return true
    }

    override fun queryNonIndexableKeys(projection: Array<String>?): Cursor? {
        LogHub.info(TAG, "queryNonIndexableKeys: ")

        val columnNames = IndexableColumns.NON_INDEXABLES_KEYS_COLUMNS
        val cursor: MatrixCursor = createCursor(columnNames)

        val context: Context = context ?: return cursor
        val searchData: Array<String> = SettingSearchUtils.getAndUpdateNonIndexKeys(context)

        for (data in searchData) {
            // Only the first column is filled with the key, and the other columns of the row stay
            // null.
            val rowValue = arrayOfNulls<Any>(IndexableColumns.NON_INDEXABLES_KEYS_COLUMNS.size)
            rowValue[0] = data
            cursor.addRow(rowValue)
        }

        return cursor
    }

    override fun queryRawData(projection: Array<String>?): Cursor? {
        LogHub.info(TAG, "queryRawData: ")

        val columnNames = IndexableColumns.INDEXABLES_RAW_COLUMNS
        val cursor: MatrixCursor = createCursor(columnNames)

        val context: Context = context ?: return cursor

        if (SettingSearchUtils.isCustomizedDisabled(context)) {
            return cursor
        }

        // FeedbackLauncher adds the rows to the cursor, using the intent that opens the main
        // settings screen and the app name string.
        FeedbackLauncher.queryFeedbackEntries(
            context,
            cursor,
            settingsIntent,
            StringIds.app_name
        )

        return cursor
    }

    /**
     * Joins the strings for resId with ';' and leaves no trailing separator. For example,
     * [app_name, settings_about_title] gives "<app name>;<about title>", and an empty array gives
     * an empty string.
     */
    fun getArrayScreenTitle(context: Context, resId: IntArray): String {
        val builder = StringBuilder()
        val nums = resId.size

        for (i in 0 until nums) {
            builder.append(getContextFromQuery(context).getString(resId[i]))
            if (i != nums - 1) {
                builder.append(";")
            }
        }

        return builder.toString()
    }

    override fun queryXmlResources(projection: Array<String>?): Cursor? {
        val columnNames = IndexableColumns.INDEXABLES_XML_RES_COLUMNS
        val cursor: MatrixCursor = createCursor(columnNames)

        val context: Context = context ?: return cursor

        if (SettingSearchUtils.isCustomizedDisabled(context)) {
            return cursor
        }

        val len = indexableResData.size
        for (i in 0 until len) {
            val rowValue = arrayOfNulls<Any>(IndexableColumns.INDEXABLES_XML_RES_COLUMNS.size)
            // Columns 0 to 6 hold the rank, the XML resource id, the joined screen title, the icon
            // id, the target action, the process name and the target class name.
            rowValue[0] = indexableResData[i].rank
            rowValue[1] = indexableResData[i].xmlResId
            val screenTitle = indexableScreenTitles[i]
            rowValue[2] = getArrayScreenTitle(context, screenTitle)
            rowValue[3] = indexableResData[i].iconResId
            rowValue[4] = indexableTargetActions[i]
            rowValue[5] = AppContext.getProcessName()
            rowValue[6] = indexableTargetClasses[i]
            cursor.addRow(rowValue)
        }

        return cursor
    }

    companion object {
        private const val TAG = "ScreenshotSearchIndexablesProvider"

        /**
         * The four arrays below must keep the same length and order, because queryXmlResources
         * loops over indexableResData's size and reads the others at the same index. Index 0 is
         * the main settings screen and index 1 is the about screen.
         */
        private val indexableScreenTitles: Array<IntArray> = arrayOf(
            intArrayOf(StringIds.app_name),
            intArrayOf(StringIds.app_name, StringIds.settings_about_title)
        )

        private val indexableTargetActions: Array<String> = arrayOf(
            "oplus.intent.action.SCREENSHOT_SETTINGS",
            "oplus.intent.action.SCREENSHOT_ABOUT_SETTINGS"
        )

        private val indexableTargetClasses: Array<String> = arrayOf(
            ScreenshotSettingActivity::class.java.name,
            ScreenshotAboutActivity::class.java.name
        )

        private val indexableResData: Array<IndexableResource> = arrayOf(
            IndexableResource(1, XmlIds.screenshot_setting, null, DrawableIds.app_icon),
            IndexableResource(1, XmlIds.screenshot_setting_about, null, DrawableIds.app_icon)
        )

        /**
         * Built once from the first entry's action and class, with the process name as the
         * ComponentName package.
         */
        private val settingsIntent = Intent(indexableTargetActions[0]).apply {
            component = ComponentName(AppContext.getProcessName(), indexableTargetClasses[0])
        }
    }
}
