/*
 * Handles the back key in the editor by choosing between closing an open dialog, discarding the
 * screenshot at once, or asking the user to confirm abandoning edits. startAction first runs the
 * base logging and analytics hook. It then branches on whether editor info exists, whether the
 * dialog manager reports a main dialog, and whether the step history has a previous step. The
 * direct path and the dialog's neutral button both end in deleteScreenshot, which removes the
 * thumbnail capture and finishes the activity.
 */
package app.editor.action

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import analytics2.BackKeyEvent
import app.capture5.SaverInvokerHelper
import app.dialog.GlobalDialogManager
import app.dimens2.StringIds
import com.oplus.screenshot.R
import app.editor.ScreenshotEditor
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.oplus.screenshot.editor.common.EditorUtils
import log.LogHub

private const val TAG = "BackPressAction"

/**
 * Back press action
 */
class BackPressAction(
    private val act: Activity,
    private val info: ScreenshotEditor?,
    private val dialogHolder: GlobalDialogManager?,
) : BaseMenuAction() {


    /**
     * Always true, so the base start is logged as started by a consumer.
     */
    override val isConsumed: Boolean
        get() = true

    /**
     * The saver is obtained once per action instance and is used only to delete the capture by
     * URI.
     */
    private val fileDeleter = SaverInvokerHelper.getScreenshotSaver()

    override val actionName: String
        get() = TAG

    override fun startAction(context: Context, finish: Boolean) {
        super.startAction(context, finish)
        // Without editor info there is no step history to check, so the screenshot is discarded
        // directly.
        if (info == null) {
            deleteScreenshot()
        } else {
            // An open dialog takes priority: back dismisses it and does nothing else.
            if (dialogHolder?.isMainDialogShowing() == true) {
                LogHub.info(TAG, "dialog is showing and next dismiss")
                dialogHolder.dismissDialog()
            } else if (!info.stepManager.hasPrevious()) {
                deleteScreenshot()
            } else {
                showConfirmDialog()
            }
        }
    }

    override fun onLaunch(context: Context) {
        BackKeyEvent.reportWithFlag(context, info?.isRotating ?: false)
    }

    fun deleteScreenshot() {
        LogHub.info(TAG, "deleteInner")
        // Only the thumbnail URI is deleted here. When info or its URI is null the deletion is
        // skipped, but the editor still finishes.
        info?.imageStore?.thumbnailUri?.let {
            fileDeleter.deleteCapture(it)
        }
        EditorUtils.finishEditor(act, true)
    }

    /**
     * The dialog is registered with the dialog manager after show(); with a null manager it is
     * still shown but not tracked.
     */
    fun showConfirmDialog() {
        val dialog = COUIAlertDialogBuilder(act, R.style.COUIAlertDialog_Bottom)
            .H(true)
            .setCancelable(true)
            .setTitle(StringIds.editor_abandon_edit_title)
            .setMessage(StringIds.editor_abandon_edit_sub_title)
            .setNeutralButton(StringIds.editor_abandon_edit) { dialog: DialogInterface, which: Int ->
                onNeutralClick(
                    dialog, which
                )
            }.setNegativeButton(StringIds.cancel) { dialog: DialogInterface, which: Int ->
                onNegativeClick(dialog, which)
            }.show()
        // 加入DialogHolder管理
        dialogHolder?.showDialog(dialog)
    }

    private fun onNeutralClick(dialog: DialogInterface, which: Int) {
        deleteScreenshot()
    }

    private fun onNegativeClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

}
