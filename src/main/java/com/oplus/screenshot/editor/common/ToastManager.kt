/*
 * Shows one long toast from a string resource at a time, and ignores a repeat of the same string
 * while it is showing. lastStr is cleared on cancel or when the toast hides, so the same message
 * can be shown again afterwards.
 */
package com.oplus.screenshot.editor.common

import android.content.Context
import android.widget.Toast
import log.logi

class ToastManager(val context: Context) : Toast.Callback() {
    var toast: Toast? = null

    var lastStr: Int? = null

    fun showToast(strId: Int) {
        if (lastStr == null || lastStr != strId) {
            val newToast = Toast.makeText(context, strId, Toast.LENGTH_LONG)
            // Cancelling removes this callback from the old toast, so its later hide event cannot
            // clear the state set for the new one.
            cancelToast()
            newToast.addCallback(this)
            newToast.show()
            toast = newToast
            lastStr = strId
        }
    }

    fun cancelToast() {
        toast?.let { toast ->
            logi(TAG, "cancel:TOAST")
            toast.removeCallback(this)
            toast.cancel()
        }
        lastStr = null
    }

    override fun onToastHidden() {
        toast?.removeCallback(this)
        toast = null
        lastStr = null
    }

    override fun onToastShown() {
    }

    companion object {
        private const val TAG = "ToastManager"
    }
}
