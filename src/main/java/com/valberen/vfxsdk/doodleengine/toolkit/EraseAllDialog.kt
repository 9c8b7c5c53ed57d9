/*
 * Builds a bottom-style confirmation dialog, fresh on each invoke, for erasing every stroke on the
 * toolkit's paint view. Confirming clears the canvas and unchecks the eraser menu. Cancelling
 * keeps the strokes, and if the eraser was the active paint it re-checks the eraser menu and may
 * reopen the eraser window. The builder is returned unshown, so the caller decides when to create
 * and show it.
 */
package com.valberen.vfxsdk.doodleengine.toolkit

import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.view.WindowManager
import app.log2.Loggers
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.valberen.vfxsdk.doodleengine.StringRes
import com.valberen.vfxsdk.doodleengine.StyleIds

internal class EraseAllDialog(
    private val context: Context,
    private val toolkit: Toolkit,
) :
    () -> COUIAlertDialogBuilder {
    companion object {

        private fun onEraseClicked(toolkit: Toolkit, dialog: DialogInterface, which: Int) {
            toolkit.paintView?.clear()
            toolkit.eraserMenu?.clearChecked(false)
            dialog.dismiss()
        }

        private fun onCancelClicked(toolkit: Toolkit, dialog: DialogInterface, which: Int) {
            // Only the eraser needs restoring. When clearChecked(true) returns true, the eraser
            // window is reopened, anchored to the currently checked pen view.
            if (toolkit.currentPaint == toolkit.eraserPaint) {
                toolkit.eraserMenu?.let {
                    val clearChecked = it.clearChecked(true)
                    if (clearChecked) {
                        toolkit.showEraserWindow(toolkit.checkedPenView!!)
                    }
                }
            }
            dialog.dismiss()
        }
    }


    override fun invoke(): COUIAlertDialogBuilder {
        val coui = COUIAlertDialogBuilder(context, StyleIds.COUIAlertDialog_Bottom)
        coui.setTitle(StringRes.de_toolkit_is_erase_all_strokes)
        if (toolkit.isGlobalMarkMode) {
            coui.c0(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
        }
        if (Build.VERSION.SDK_INT < 33) {
            Loggers.paintLogger.debug("Toolkit", "adapter to Higher COUI in OS version blew T")
            coui.setMessage("")
        }
        coui.setNeutralButton(StringRes.de_toolkit_erase) { dialog: DialogInterface, which: Int ->
            onEraseClicked(toolkit, dialog, which)
        }
        coui.H(true)
        coui.setNegativeButton(StringRes.de_toolkit_cancel) { dialog: DialogInterface, which: Int ->
            onCancelClicked(toolkit, dialog, which)
        }
        return coui
    }
}
