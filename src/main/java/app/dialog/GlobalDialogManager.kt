/*
 * Tracks two independent dialog slots, a main one and a rota one. Showing a dialog in a slot first
 * dismisses whatever that slot held. dismissAll closes and forgets both dialogs.
 */
package app.dialog

import android.app.Dialog
import log.LogHub

class GlobalDialogManager {
    var mainDialog: Dialog? = null
    var rotaDialog: Dialog? = null
        private set

    var tag: String? = null

    fun showDialog(dialog: Dialog) {
        dismissDialog()
        mainDialog = dialog
        dialog.show()
    }

    fun showRotaDialog(dialog: Dialog) {
        dismissRotaDialog()
        rotaDialog = dialog
        dialog.show()
        LogHub.debug(TAG) { "showRotaDialog: $rotaDialog" }
    }

    fun dismissAll() {
        mainDialog?.dismiss()
        mainDialog = null
        rotaDialog?.dismiss()
        rotaDialog = null
    }

    /**
     * Dismisses the main dialog and clears tag but keeps the mainDialog reference, so
     * isMainDialogShowing still asks that same, now dismissed, dialog.
     */
    fun dismissDialog() {
        mainDialog?.dismiss()
        tag = null
    }

    fun dismissRotaDialog() {
        LogHub.debug(TAG) { "dismissRotaDialog: $rotaDialog" }
        rotaDialog?.dismiss()
        rotaDialog = null
    }

    fun isMainDialogShowing(): Boolean {
        return mainDialog?.isShowing ?: false
    }

    fun isRotaDialogShowing(): Boolean {
        return rotaDialog?.isShowing ?: false
    }

    companion object {
        private const val TAG = "GlobalDialogManager"
    }
}
