package com.oplus.screenshot.editor.common

import android.app.Activity
import log.LogHub

/**
 * Helpers shared by the editor's actions.
 */
object EditorUtils {
    private const val TAG = "EditorUtils"

    /**
     * Closes the editor page; [removeTask] also drops its task from recents (the editor is
     * started in a task of its own).
     */
    @JvmStatic
    fun finishEditor(activity: Activity, removeTask: Boolean) {
        LogHub.info(TAG, "finishEditor: removeTask=$removeTask")
        if (removeTask) {
            activity.finishAndRemoveTask()
        } else {
            activity.finish()
        }
    }
}
