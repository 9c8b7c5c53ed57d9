/*
 * Keeps an ordered stack of open dialogs, creates or reuses dialogs by name, and dismisses them
 * singly, by name or all at once. startDialog wraps each dialog's dismiss callback so that a
 * dismissed dialog removes itself from the stack. It can also clear the rest of the stack before
 * it appends the dialog and shows it. Configuration changes reach every stacked dialog and are
 * followed by a debounced pause-and-resume pass on the main thread.
 */
package com.oplus.screenshot.ui.dialog

import android.os.Handler
import android.os.Looper
import request.ScreenshotRequest
import log.LogHub
import java.util.ConcurrentModificationException
import java.util.LinkedList

class DialogManager {
    companion object {
        private const val TAG = "DialogManager"
    }

    /**
     * Oldest first. In this class, entries leave only through takeDialogByName, moveDialogsByName
     * or a wrapped dismiss callback.
     */
    private val dialogStack = LinkedList<IDialog>()
    private val handler = Handler(Looper.getMainLooper())
    private val pauseRunnable = Runnable { pauseDialogs() }
    private val resumeRunnable = Runnable { resumeDialogs() }
    private var paused = false

    private var stackLocked = true

    init {
        LogHub.debug(TAG, "new")
    }

    private fun dismissAllDialogs() {
        if (!dialogStack.isEmpty()) {
            // Iterates over a copy, so removals made by dismiss callbacks cannot disturb the loop.
            // Off the main thread, each dismissal is posted to the main thread instead.
            for (dialog in LinkedList(dialogStack)) {
                if (Looper.getMainLooper().isCurrentThread()) {
                    dismissDialog(dialog)
                } else {
                    handler.post { dismissDialog(dialog) }
                }
            }
        }
    }

    private fun containsName(name: String, names: List<String>): Boolean {
        for (tag in names) {
            if (name == tag) {
                return true
            }
        }
        return false
    }

    private fun hasFlag(flags: Int, mask: Int): Boolean {
        return flags and mask == mask
    }

    private fun moveDialogsByName(dialogs: MutableList<IDialog>, names: List<String>?) {
        if (names != null) {
            val iterator = dialogStack.iterator()
            while (iterator.hasNext()) {
                val dialog = iterator.next()
                if (containsName(dialog.name, names)) {
                    iterator.remove()
                    dialogs.add(dialog)
                }
            }
        }
    }

    private fun pauseDialogs() {
        // A trigger that arrives while already paused is ignored, and the matching resume runs 50
        // ms later.
        if (paused) {
            return
        }
        paused = true
        synchronized(dialogStack) {
            for (dialog in dialogStack) {
                dialog.onConfigurationChangedPause()
            }
        }
        handler.removeCallbacks(resumeRunnable)
        handler.postDelayed(resumeRunnable, 50)
    }

    private fun resumeDialogs() {
        if (!paused) {
            return
        }
        synchronized(dialogStack) {
            for (dialog in dialogStack) {
                dialog.onConfigurationChangedResume()
            }
        }
        paused = false
    }

    fun dismissDialog(dialog: IDialog?) {
        if (dialog != null) {
            LogHub.debugLazy(TAG) { "dismissDialog : ${dialog.name}" }
            dialog.dismiss()
        }
    }

    fun dismissDialogsByName(name: String) {
        LogHub.debugLazy(TAG) { "dismissDialogsByName : $name" }
        synchronized(dialogStack) {
            stackLocked = false
            val iterator = LinkedList(dialogStack).iterator()
            try {
                while (iterator.hasNext()) {
                    val dialog = iterator.next()
                    if (dialog.name == name) {
                        dismissDialog(dialog)
                    }
                }
            } catch (ex: ConcurrentModificationException) {
                LogHub.fatalLazy(TAG, ex) { "ConcurrentModificationException : ${dialogStack.size}" }
            }
            stackLocked = true
        }
    }

    fun findDialogByName(name: String): IDialog? {
        synchronized(dialogStack) {
            for (dialog in dialogStack) {
                if (dialog.name == name) {
                    return dialog
                }
            }
            return null
        }
    }

    fun getDialogStack(): LinkedList<IDialog> {
        return dialogStack
    }

    /**
     * A builder that already holds a wrapper keeps it, so reusing a builder does not nest
     * wrappers.
     */
    fun wrapCallback(dialog: IDialog, builder: DialogBuilder): IDialog.DialogDismissListener {
        val callback = builder.dialogCallback
        if (callback is DialogCallbackWrapper) {
            return callback
        }
        return DialogCallbackWrapper(dialog, callback)
    }

    fun newDialog(type: DialogType, name: String, builder: DialogBuilder): IDialog? {
        LogHub.debugLazy(TAG) { "newDialog : $name" }
        val dialog = type.create(this, builder)
        if (dialog != null) {
            dialog.name = name
        }
        return dialog
    }

    fun dispatchConfigurationChanged(immediately: Boolean) {
        var hasConfirm = false

        synchronized(dialogStack) {
            for (dialog in dialogStack) {
                dialog.onConfigurationChangedCall(immediately)
                // If any dialog is hiding, the whole pause-and-resume pass is skipped.
                if (dialog.isHiding) {
                    hasConfirm = true
                }
            }
        }
        if (hasConfirm) {
            return
        }
        // Removing the pending pause first debounces bursts. Calls at 0 and 30 ms pause once at 80
        // ms, and the resume follows at 130 ms.
        handler.removeCallbacks(pauseRunnable)
        handler.postDelayed(pauseRunnable, 50)
    }

    fun startDialog(request: ScreenshotRequest, builder: DialogBuilder, beforeStartListener: BeforeStartListener?) {
        val name = builder.name
        val type = builder.type
        val tags = builder.tags
        val flags = builder.flagBits

        // hasFlag needs every bit of the mask to be set.
        val dismissAll = hasFlag(flags, 1)
        val searchStack = hasFlag(flags, 2)

        var dialog: IDialog? = null
        if (searchStack) {
            // A reused dialog is taken out of the stack so that it can be appended again at the
            // end.
            dialog = takeDialogByName(name)
        }
        LogHub.debugLazy(TAG) { "startDialog : $name=$dialog" }
        if (dialog == null) {
            dialog = newDialog(type, name, builder)
        }
        if (dialog == null) {
            LogHub.error(TAG, "startDialog: unknown dialog")
            return
        }
        builder.dialogCallback = wrapCallback(dialog, builder)

        synchronized(dialogStack) {
            val dismissList = mutableListOf<IDialog>()
            if (dismissAll) {
                stackLocked = false
                // Dialogs named in tags are pulled out first, so only the rest are dismissed, and
                // they are put back before the new dialog. Dismissed dialogs leave the stack only
                // when their wrapped callback runs.
                moveDialogsByName(dismissList, tags)
                dismissAllDialogs()
                stackLocked = true
            }
            for (d in dismissList) {
                dialogStack.addLast(d)
            }
            dialogStack.addLast(dialog)
            LogHub.debugLazy(TAG) { "addToStack : $name, mStack=${dialogStack.size}" }
        }

        // The listener runs after the dialog is on the stack but before it starts showing.
        beforeStartListener?.onBeforeStartDialog(dialog)
        dialog.startShow(request, builder)
    }

    fun takeDialogByName(name: String): IDialog? {
        synchronized(dialogStack) {
            val iterator = dialogStack.iterator()
            while (iterator.hasNext()) {
                val dialog = iterator.next()
                if (dialog.name == name) {
                    iterator.remove()
                    return dialog
                }
            }
            return null
        }
    }

    private inner class DialogCallbackWrapper(
        private val mDialog: IDialog,
        private val callback: IDialog.DialogDismissListener?,
    ) : IDialog.DialogDismissListener {
        /**
         * Runs the builder's own callback first, then drops the dialog from the stack.
         */
        override fun onDialogDismiss(request: ScreenshotRequest) {
            if (this.callback != null) {
                this.callback.onDialogDismiss(request)
            }

            synchronized(dialogStack) {
                dialogStack.remove(mDialog)
                LogHub.debugLazy(TAG) { "onDialogDismiss : $mDialog" }
            }
        }
    }
}
