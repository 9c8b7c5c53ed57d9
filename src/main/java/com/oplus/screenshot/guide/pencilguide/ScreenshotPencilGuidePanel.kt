/*
 * Shows a bottom-sheet alert dialog that teaches a pencil screenshot gesture, picking its
 * animation and title from type. The constructor builds the dialog right away through createPanel,
 * so show only has to register the receiver and display it. onDismiss hides the dialog,
 * unregisters the receiver and drops the reference, so a later show does nothing until createPanel
 * runs again, as onNightModeSwitch does. Turning the screen off while the dialog is visible also
 * clears the pencil quick tips flag.
 */
package com.oplus.screenshot.guide.pencilguide

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.guide.RawResourceIds
import com.oplus.screenshot.ScreenshotViewIds as ResId
import app.guide.ResLayout
import app.guide.ResStyle
import app.guide.ScreenshotStrings
import app.guide3.UserGuideDataManager
import app.longshot.overlay.Showable
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.oplus.anim.EffectiveAnimationView
import com.oplus.screenshot.guide.base.BaseGuidePanel
import log.LogHub

class ScreenshotPencilGuidePanel(context: Context, val type: Int) :
    BaseGuidePanel(
        BaseGuidePanel.getWrapperContext(
            context,
            2038,
            ResStyle.COUIAlertDialog_Bottom
        )
    ),
    Showable {

    private var dialogBuilder: COUIAlertDialogBuilder? = null

    private var bottomSheetDialog: AlertDialog? = null

    /**
     * createPanel runs before initParam, so bottomSheetDialog is already set when the constructor
     * returns.
     */
    init {
        createPanel()
        initParam()
    }

    fun createDialog(context: Context): COUIAlertDialogBuilder {
        return COUIAlertDialogBuilder(context)
    }

    @SuppressLint("ClickableViewAccessibility")
    fun createPanel() {
        LogHub.debugWithThrowable(TAG, "createPanel: start")
        val dialog = createDialog(context)
        val view = LayoutInflater.from(context).inflate(ResLayout.panel_pencil_screenshot_guilde, null)
        val titleView = view.findViewById<TextView>(ResId.title)

        // Type 1 gets the quick-capture animation and title and type 2 the long-press area-capture
        // ones; any other type keeps the layout's default title and passes animation id 0.
        val animResId: Int
        when (type) {
            1 -> {
                animResId = RawResourceIds.guide_pencil_quick_screenshot
                titleView.setText(ScreenshotStrings.tips_pencil_to_capture_v3)
            }

            2 -> {
                animResId = RawResourceIds.guide_pencil_long_press_quick_screenshot
                titleView.setText(ScreenshotStrings.tips_pencil_to_area_capture)
            }

            else -> {
                animResId = 0
            }
        }
        dialog.setNegativeButton(ScreenshotStrings.btn_understood) { _, _ ->
            dismiss(false)
        }

        dialog.c0(2038)
        dialog.setView(view)
        dialogBuilder = dialog
        val alertDialog = dialog.create()
        // The animation is set and started only once the dialog is shown, on the view found inside
        // the inflated layout that became the dialog content.
        alertDialog.setOnShowListener {
            view.findViewById<EffectiveAnimationView>(ResId.panel_guide_anim)?.let {
                it.setAnimation(animResId)
                it.playAnimation()
                it.setImageAssetsFolder(ASSETS_PATH)
            }
        }
        bottomSheetDialog = alertDialog
    }

    override fun onDismiss(force: Boolean) {
        LogHub.debugWithThrowable(TAG, "dismiss: try to dismiss with $force and ${bottomSheetDialog?.isShowing}")
        // Only a dialog that is showing is torn down, so a second call, or a call before show,
        // keeps the reference and does not unregister the receiver.
        bottomSheetDialog?.takeIf { it.isShowing }?.let {
            it.dismiss()
            unregisterReceiver()
            bottomSheetDialog = null
        }
    }

    override fun onFoldOrOrientationSwitch() {
        dismiss()
    }

    override fun onNightModeSwitch() {
        // The dialog is rebuilt so the layout inflates again with the new night-mode resources
        // before it is shown.
        dismiss()
        createPanel()
        show()
    }

    override fun onReceiveBroadCast(intent: Intent?) {
        dismiss()
    }

    override fun onScreenOff() {
        // The check has to run before dismiss(true), because once the dialog is hidden isShowing
        // is false and the flag would not be cleared.
        if (bottomSheetDialog?.isShowing == true) {
            LogHub.warn(TAG, "onScreenOff set PencilQuickTips false")
            UserGuideDataManager.getInstance(context).setGuidePencilQuickTips(false)
        }
        dismiss(true)
    }

    override fun show() {
        LogHub.debugWithThrowable(TAG, "show: try to show and ${bottomSheetDialog?.isShowing}")
        // The !isShowing guard stops a repeated show from registering the receiver twice, and a
        // null dialog after onDismiss turns show into a no-op.
        bottomSheetDialog?.takeIf { !it.isShowing }?.let {
            registerReceiver()
            it.show()
            dialogBuilder?.h0()
        }
    }

    companion object {
        private const val TAG = "ScreenshotPencilGuidePanel"
        private const val ASSETS_PATH = "images/"
    }
}
