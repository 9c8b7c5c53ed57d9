/*
 * Deletes the screenshot being edited and closes the editor, either at once or after a
 * confirmation dialog. startAction just finishes when info is null, deletes without asking when
 * the frame is ready, and otherwise shows the dialog. The dialog's delete button runs the same
 * deleteScreenshot and then finishes. deleteScreenshot removes the origin and thumbnail captures,
 * sends privacy feedback when undo is unsupported, calls the onDeleted callback and reports the
 * confirmation event.
 */
package app.editor.action

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.view.Gravity
import analytics2.DeleteEvent
import app.capture5.SaverInvokerHelper
import app.device.utils.DeviceUtils
import app.dialog.GlobalDialogManager
import app.dimens2.StringIds
import com.oplus.screenshot.R
import app.editor.ScreenshotEditor
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.oplus.screenshot.editor.common.EditorUtils
import com.oplus.screenshot.version.VersionCheck
import log.LogHub

private const val TAG = "DeleteMenuAction"


/**
 * `Delete` menu item action
 */
class DeleteMenuAction(
    private val act: Activity,
    private val info: ScreenshotEditor?,
    private val dialogHolder: GlobalDialogManager?,
    private val onDeleted: (() -> Unit)?
) : BaseMenuAction() {


    override val actionName: String
        get() = TAG

    /**
     * Always true, so the base start is logged as started by a consumer.
     */
    override val isConsumed: Boolean
        get() = true


    private val fileDeleter = SaverInvokerHelper.getScreenshotSaver()

    override fun startAction(context: Context, finish: Boolean) {
        super.startAction(context, finish)
        // With no editor info nothing is deleted; the editor just closes.
        if (info == null) {
            LogHub.warn(actionName, "startAction:with empty info")
            EditorUtils.finishEditor(act, true)
            return
        }

        if (info.isFrameReady) {
            LogHub.info(actionName, "delete")
            deleteScreenshot()
            EditorUtils.finishEditor(act, true)
        } else {
            LogHub.info(actionName, "showDialog")
            showConfirmDialog()
        }
    }


    override fun onLaunch(context: Context) {
        DeleteEvent.reportFlag(context, info?.isShapeRect() ?: false)
    }

    /**
     * Returns a new builder on each call, using the bottom dialog style.
     */
    fun createDialogBuilder(): COUIAlertDialogBuilder {
        return COUIAlertDialogBuilder(act, R.style.COUIAlertDialog_Bottom)
    }

    /**
     * 删除当前编辑的截屏图片
     */
    fun deleteScreenshot() {
        LogHub.info(actionName, "deleteInner")
        // Each URI is deleted only when info, its image store and that URI are all non-null; a
        // missing origin does not stop the thumbnail deletion.
        info?.imageStore?.originUri?.let {
            fileDeleter.deleteCapture(it)
        }
        info?.imageStore?.thumbnailUri?.let {
            fileDeleter.deleteCapture(it)
        }

        // privacy
        info?.let { editor ->
            if (!editor.stepManager.supportsUndo()) {
                editor.privacyInfo.editState
                    ?.let { client -> client.userFeedBack(true) }
                    ?: LogHub.warn(actionName, "privacyClient is null")
            }
        }
        // Runs before the confirm event is reported and before the caller finishes the editor.
        onDeleted?.invoke()
        DeleteEvent.reportConfirm(act, info?.isShapeRect() ?: false)
    }

    fun showConfirmDialog() {
        // True on Android Q (API 29) or later, according to the version check.
        val isLandScapeChecked = VersionCheck.isAtLeast(Build.VERSION_CODES.Q)
        val builder = createDialogBuilder()
        builder.setTitle(StringIds.editor_delete_screenshot_title)
        builder.setMessage(StringIds.editor_delete_screenshot_sub_title)
        builder.setNeutralButton(StringIds.delete) { dialog: DialogInterface, which: Int ->
            onConfirmDelete(
                dialog, which
            )
        }
        builder.H(true)
        builder.setCancelable(true)
        builder.setNegativeButton(StringIds.cancel) { dialog: DialogInterface, which: Int ->
            onCancelDelete(dialog, which)
        }


        // On API 29+ with a non-phone layout, Gravity.CENTER and the alpha animation style are
        // passed to the builder.
        if (isLandScapeChecked && !DeviceUtils.isPhoneLayout(act)) {
            builder.b0(Gravity.CENTER)
            builder.a0(R.style.Animation_COUI_Dialog_Alpha)
        }
        val dialog = builder.show()
        // The dialog is registered with the dialog manager after it is shown; with a null manager
        // it is shown untracked.
        dialogHolder?.showDialog(dialog)
    }

    private fun onConfirmDelete(dialog: DialogInterface, which: Int) {
        deleteScreenshot()
        EditorUtils.finishEditor(act, true)
    }

    private fun onCancelDelete(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
