/*
 * Intent for the teach-browse action, limited to the package named by AppContext.getProcessName(),
 * with extra keys and values that record where a launch came from.
 */
package com.oplus.screenshot.guide.activity

import android.content.Intent
import app.context.AppContext

class TeachBrowseIntent() : Intent(ACTION_TEACH_BROWSE) {

    init {
        setPackage(AppContext.getProcessName())
    }

    /**
     * Adds to any flags already set; NEW_TASK lets the intent be started from a context that is
     * not an activity.
     */
    fun addNewTaskFlat() {
        addFlags(FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
            or FLAG_ACTIVITY_REORDER_TO_FRONT)
    }

    companion object {
        const val ACTION_TEACH_BROWSE = "com.oplus.screenshot.guide.ACTION_TEACH_BROWSE"
        const val PANEL_GUIDE_PAGES = "PanelGuidePages"

        const val START_FROM = "startFrom"
        const val VALUE_START_FROM_SETTING = "startFromSetting"
        const val VALUE_START_FROM_NOTIFY = "startFromNotify"
        const val VALUE_START_FROM_SPLIT_GUIDE = "startFromSplitGuide"
    }
}
