/*
 * Builds an ACTION_NOTIFY intent limited to this app's package. It carries the target app package
 * and the title and summary string resources under the extra keys that NotifyEnableDialogActivity
 * reads. The put methods return the intent itself so calls can be chained. startActivity then
 * launches it in a new task, and it logs any failure instead of rethrowing it.
 */
package com.oplus.screenshot.depends.activity

import android.content.Context
import android.content.Intent
import androidx.annotation.StringRes
import app.context.AppContext
import log.LogHub

class NotifyEnableDialogIntent : Intent(ACTION_NOTIFY) {
    init {
        // Restricts resolution to this app, so only its own components can receive ACTION_NOTIFY.
        `package` = AppContext.getContext().packageName
    }

    fun putNotifyAppPackage(pkg: String): NotifyEnableDialogIntent {
        putExtra(EXTRA_NOTIFY_APP_PACKAGE, pkg)
        return this
    }

    fun putNotifySummary(@StringRes summaryRes: Int): NotifyEnableDialogIntent {
        putExtra(EXTRA_NOTIFY_DIALOG_SUMMARY, summaryRes)
        return this
    }

    fun putNotifyTitle(@StringRes titleRes: Int): NotifyEnableDialogIntent {
        putExtra(EXTRA_NOTIFY_DIALOG_TITLE, titleRes)
        return this
    }

    fun startActivity(context: Context) {
        // A new-task flag lets a non-activity context start the activity.
        this.addFlags(
                FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(this)
        } catch (e: Throwable) {
            LogHub.fatalWithExceptionWarpper(TAG, "notifyEnableApp", "ERROR!!", e)
        }
    }

    companion object {
        private const val TAG = "NotifyEnableDialogIntent"
        const val ACTION_NOTIFY = "com.oplus.screenshot.depends.activity.NOTIFY"
        const val EXTRA_NOTIFY_APP_PACKAGE = "notifyAppPackage"
        const val EXTRA_NOTIFY_DIALOG_SUMMARY = "notifyDialogSummary"
        const val EXTRA_NOTIFY_DIALOG_TITLE = "notifyDialogTitle"

        @JvmStatic
        fun construct(): NotifyEnableDialogIntent {
            return NotifyEnableDialogIntent()
        }
    }
}
