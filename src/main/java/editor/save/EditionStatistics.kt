/*
 * Tracks the timing and context of the editor's merge and save steps and sends one analytics event
 * for each step. A merge report (edit, save or send) stamps mergeStartTime. reportStartSave stamps
 * saveStartTime and sends the time since the merge, and reportCompleteSave sends the time since
 * the save start, so the three are meant to be called in that order. The lifecycle callbacks and
 * setArea only update shared fields that every later event carries.
 */
package editor.save

import android.content.Context
import android.net.Uri
import android.os.SystemClock
import analytics2.EditMergeEvent
import analytics2.EditSaveEvent
import analytics2.EditStoreEvent
import app.context.AppContext
import app.editor.ScreenshotEditor
import app.screenshot4.ScreenshotCompat
import event.EventTracker
import log.LogHub

/**
 * Collects and reports statistics about merging and saving edited images.
 */
class EditionStatistics() {
    /**
     * Computed once on first read, so every event and log line from one instance carries the same
     * id.
     */
    val relationId: String by lazy(EventTracker::getVersion)

    /**
     * Set by each merge report. While it is still null, reportStartSave sends -1 as the merge
     * time.
     */
    var mergeStartTime: Long? = null
        private set
    /**
     * Set by reportStartSave. While it is null, reportCompleteSave sends -1 as the save time.
     */
    var saveStartTime: Long? = null
        private set

    private var area = false

    @Volatile
    private var pageState = "Unknown"

    /**
     * Reports merge start with trigger (e.g., edit/save/send).
     */
    private fun reportMergeStart(context: Context?, trigger: String) {
        // Uptime in milliseconds, so its difference with a later uptime stamp gives elapsed time
        // that wall-clock changes do not affect.
        mergeStartTime = SystemClock.uptimeMillis()
        LogHub.debugLazyWithSubTag(TAG, "reportStartMerge") {
            "relationId=$relationId, isArea=$area, pageState=$pageState, trigger=$trigger, startMergeTime=$mergeStartTime"
        }
        // A null context falls back to the application-wide context from AppContext.
        EditMergeEvent.builder(relationId).setActionEnabled(area).setTriggerAction(trigger).track(context ?: AppContext.getContext())
    }

    /**
     * Records the area flag of the current editor.
     *
     * @param editor The current editor, or null.
     */
    fun setArea(editor: ScreenshotEditor?) {
        // A null editor records false.
        area = editor?.mosaicEnabled ?: false
    }

    /**
     * Reports when the saving process has finished.
     *
     * @param context An active instance of [Context].
     * @param result An instance of [Uri] to the computed image.
     */
    fun reportCompleteSave(context: Context, result: Uri?) {
        val completedTime = SystemClock.uptimeMillis()
        // With saveStartTime 5000 and completion at 5800 this gives 800, and without an earlier
        // reportStartSave it is -1.
        val spend = saveStartTime?.let { completedTime - it } ?: -1L
        val isSaveSuccess = result != null
        val locked = isScreenLocked(context)
        LogHub.debugLazyWithSubTag(TAG, "reportCompleteSave") {
            "relationId=$relationId, isArea=$area, pageState=$pageState, isScreenLocked=$locked, isSaveSuccess=$isSaveSuccess, endSaveTime=$completedTime, saveSpend=$spend"
        }
        EditStoreEvent.builder(relationId)
            .setSaveSuccess(isSaveSuccess)
            .setActionEnabled(area)
            .setEditorPageState(pageState)
            .setScreenLocked(locked)
            .setSaveSpendTime(spend)
            .track(context)
    }

    /**
     * reportEdit, reportSave and reportSend each restart the merge clock, and a later call
     * overwrites the earlier start.
     */
    fun reportEdit(context: Context?) {
        reportMergeStart(context, "edit")
    }

    fun reportSave(context: Context?) {
        reportMergeStart(context, "save")
    }

    fun reportSend(context: Context?) {
        reportMergeStart(context, "send")
    }

    /**
     * Reports when file saving request has started.
     *
     * @param context An active reference to the Android Context.
     * @param requestSaved Status indicator that signals the file saving request is received.
     */
    fun reportStartSave(context: Context, requestSaved: Boolean) {
        val startTime = SystemClock.uptimeMillis()
        saveStartTime = startTime
        // A merge started at 1000 and a save started at 1250 give a mergeSpend of 250, and with no
        // merge report it is -1.
        val spend = mergeStartTime?.let { startTime - it } ?: -1L
        val locked = isScreenLocked(context)
        LogHub.debugLazyWithSubTag(TAG, "reportStartSave") {
            "relationId=$relationId, isArea=$area, pageState=$pageState, isScreenLocked=$locked, isSaveStarted=$requestSaved, startSaveTime=$saveStartTime, mergeSpend=$spend"
        }
        EditSaveEvent.builder(relationId)
            .setSaveStarted(requestSaved)
            .setActionEnabled(area)
            .setEditorPageState(pageState)
            .setScreenLocked(locked)
            .setMergeSpendTime(spend)
            .track(context)
    }

    /**
     * Each lifecycle callback only overwrites pageState with its fixed key and logs it, and
     * nothing is sent until the next event.
     */
    fun onCreate() {
        pageState = KEY_CREATE
        LogHub.debugLazyWithSubTag(TAG, "recordEditorPageState") { pageState }
    }

    fun onDestroy() {
        pageState = KEY_DESTROY
        LogHub.debugLazyWithSubTag(TAG, "recordEditorPageState") { pageState }
    }

    fun onPause() {
        pageState = KEY_PAUSE
        LogHub.debugLazyWithSubTag(TAG, "recordEditorPageState") { pageState }
    }

    fun onRestart() {
        pageState = KEY_RESTART
        LogHub.debugLazyWithSubTag(TAG, "recordEditorPageState") { pageState }
    }

    fun onResume() {
        pageState = KEY_RESUME
        LogHub.debugLazyWithSubTag(TAG, "recordEditorPageState") { pageState }
    }

    fun onStart() {
        pageState = KEY_START
        LogHub.debugLazyWithSubTag(TAG, "recordEditorPageState") { pageState }
    }

    fun onStop() {
        pageState = KEY_STOP
        LogHub.debugLazyWithSubTag(TAG, "recordEditorPageState") { pageState }
    }

    companion object {
        private const val TAG = "SaveEditionStatistics"

        private const val KEY_CREATE = "Create"
        private const val KEY_DESTROY = "Destroy"
        private const val KEY_PAUSE = "Pause"
        private const val KEY_RESTART = "Restart"
        private const val KEY_RESUME = "Resume"
        private const val KEY_START = "Start"
        private const val KEY_STOP = "Stop"

        /**
         * Returns false when KeyguardManager is unavailable, and otherwise whether the keyguard is
         * currently locked.
         */
        fun isScreenLocked(context: Context): Boolean =
            context.getSystemService(android.app.KeyguardManager::class.java)?.isKeyguardLocked == true
    }
}
