/*
 * Shows one alert dialog that asks the user to enable an app in system settings, using a package
 * name and title and summary string resources from the launching intent. onCreate parses and
 * validates these into dialogArgs and builds the dialog, and it finishes at once if they are
 * invalid. onStart shows the dialog and onStop dismisses it, while the show and dismiss listeners
 * track visibility in showingDialog. Any button press or cancel finishes the activity, and only
 * the positive button opens the app's details page.
 */
package com.oplus.screenshot.depends.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import app.device.utils.ResourceUtils
import app.external.ExternalAppChecker
import app.melvevex.PackageCheckUtils
import app.res4.StringRes
import com.garberex.appcompat.dialog.app.CustomAlertDialogBuilder
import com.oplus.screenshot.activity.BaseScreenshotActivity
import log.LogHub

/**
 * An notification dialog of enabling app in system settings,
 * if received intent is valid.
 */
class NotifyEnableDialogActivity : BaseScreenshotActivity() {
    /**
     * Stays null when the intent args are invalid, which is why onStart and onStop use null-safe
     * calls.
     */
    private var notifyDialog: AlertDialog? = null
    /**
     * Holds the dialogs currently on screen: onDialogShow adds them and onDialogDismiss removes
     * them. onStart and onStop check it so the dialog is not shown twice or dismissed while
     * hidden.
     */
    private val showingDialog: MutableSet<DialogInterface?> = mutableSetOf()
    /**
     * Assigned in onCreate before the dialog is built, because the dialog callbacks read it and
     * must not run before that.
     */
    private lateinit var dialogArgs: NotifyDialogArgs

    /**
     * Lays the window out edge to edge behind transparent system bars with navigation hidden, so
     * only the dialog is visible.
     */
    private fun initNoLayoutUi() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
        )
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                View.SYSTEM_UI_FLAG_LOW_PROFILE

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.navigationBarColor = Color.TRANSPARENT
        window.statusBarColor = Color.TRANSPARENT
        window.setDecorFitsSystemWindows(false)
        actionBar?.hide()
    }

    private fun isDialogShowing(di: DialogInterface?): Boolean {
        return showingDialog.contains(di)
    }

    /**
     * The title and summary resources are format strings whose single argument is the app label,
     * which is looked up from dialogArgs.appPackage. Both buttons share onDialogClick, so either
     * one ends the activity.
     */
    private fun obtainAlertDialog(args: NotifyDialogArgs): AlertDialog {
        val builder = CustomAlertDialogBuilder(this)
        val context = builder.context
        val appName = PackageCheckUtils.getAppLabel(context, dialogArgs.appPackage)
        builder.setTitle(builder.context.getString(args.dialogTitle, appName))
        builder.setMessage(
                builder.context.getString(args.dialogSummary, appName))
        builder.setPositiveButton(StringRes.btn_app_enable_setting,
                this::onDialogClick)
        builder.setNegativeButton(
                StringRes.cancel,
                this::onDialogClick)

        val dialog = builder.create()
        dialog.setOnShowListener(this::onDialogShow)
        dialog.setOnCancelListener(this::onDialogCancel)
        dialog.setOnDismissListener(this::onDialogDismiss)

        return dialog
    }

    /**
     * Treats a cancel as a negative click, so it also finishes without opening settings.
     */
    private fun onDialogCancel(di: DialogInterface) {
        onDialogClick(di, DialogInterface.BUTTON_NEGATIVE)
    }

    /**
     * For example, BUTTON_POSITIVE with appPackage set opens that package's details page, while
     * BUTTON_NEGATIVE or an empty package skips it. Both paths then finish the activity.
     */
    private fun onDialogClick(di: DialogInterface, which: Int) {
        LogHub.debugLazy(TAG, "onDialogClick") { "dialog($di) which=$which" }
        val args = dialogArgs
        val request = if (which == DialogInterface.BUTTON_POSITIVE
                && !TextUtils.isEmpty(args.appPackage)) {
            args.appPackage
        } else {
            null
        }
        request?.let { pkg ->
            LogHub.debugLazy(TAG, "onDialogClick") { "startAppDetailsSettings:$pkg" }
            ExternalAppChecker.openAppDetails(this, pkg)
        }

        finish()
    }

    private fun onDialogDismiss(di: DialogInterface) {
        showingDialog.remove(di)
        LogHub.debugLazy(TAG, "onDialogDismiss") { "dismiss $di" }
    }

    private fun onDialogShow(di: DialogInterface) {
        LogHub.debugLazy(TAG, "onDialogShow") { "show $di" }
        showingDialog.add(di)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        LogHub.debugLazy(TAG, "onCreate") { "enter" }

        super.onCreate(savedInstanceState)
        initNoLayoutUi()

        // Reads the extras of the launching intent: a missing package becomes an empty string and
        // missing resource ids become 0.
        dialogArgs = NotifyDialogArgs(this)
        LogHub.debugLazy(TAG, "onCreate") { "dialogArgs=$dialogArgs" }
        // Invalid args leave notifyDialog null and end the activity before any dialog exists.
        if (!dialogArgs.isValid()) {
            LogHub.warnLazy(TAG, "onCreate") { "unavailable dialog args" }
            finish()
            return
        }
        notifyDialog = obtainAlertDialog(dialogArgs)
    }

    override fun onStart() {
        LogHub.debugLazy(TAG, "onStart") { "enter" }
        super.onStart()
        // Prevents a second show while the dialog is still tracked as visible, and shows it again
        // after onStop has dismissed it.
        if (!isDialogShowing(notifyDialog)) {
            LogHub.debugLazy(TAG, "onStart") { "isDialogShowing=false" }
            notifyDialog?.show()
        }
    }

    override fun onStop() {
        LogHub.debugLazy(TAG, "onStop") { "enter" }
        super.onStop()
        // Dismissing fires onDialogDismiss, which clears the tracking entry so that the next
        // onStart shows the dialog again.
        if (isDialogShowing(notifyDialog)) {
            LogHub.debugLazy(TAG, "onStop") { "isDialogShowing=true" }
            notifyDialog?.dismiss()
        }
    }

    override fun onUpdateOrientation(): Int? = null

    private data class NotifyDialogArgs(
        val appPackage: String,
        val dialogTitle: Int,
        val dialogSummary: Int
    ) {
        constructor(intent: Intent) : this(
            intent.getStringExtra(NotifyEnableDialogIntent.EXTRA_NOTIFY_APP_PACKAGE)
                ?: "",
            intent.getIntExtra(NotifyEnableDialogIntent.EXTRA_NOTIFY_DIALOG_TITLE, 0),
            intent.getIntExtra(NotifyEnableDialogIntent.EXTRA_NOTIFY_DIALOG_SUMMARY, 0)
        )

        constructor(activity: Activity) : this(activity.intent)

        /**
         * Requires a non-empty package and both resource ids to pass ResourceUtils, so an intent
         * without the package extra, read as an empty string, fails.
         */
        fun isValid(): Boolean {
            return !TextUtils.isEmpty(appPackage)
                    && ResourceUtils.isValidResourceId(dialogTitle)
                    && ResourceUtils.isValidResourceId(dialogSummary)
        }
    }

    companion object {
        private const val TAG = "NotifyEnableDialogActivity"
    }
}
