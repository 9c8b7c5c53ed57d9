/*
 * Collects the settings for one named dialog, which DialogManager.startDialog and the dialog's
 * onPrepare then read. In flagBits, bit 1 makes startDialog dismiss the other stacked dialogs, and
 * bit 2 makes it reuse a stacked dialog of the same name.
 */
package com.oplus.screenshot.ui.dialog

import android.content.Context
import android.content.DialogInterface
import screenshot.events.ReportEventType

class DialogBuilder(val context: Context, val name: String) {
    companion object {

    }

    /**
     * Names of stacked dialogs that are kept when startDialog dismisses all the others.
     */
    val tags: MutableList<String> = ArrayList()
    var type: DialogType = DialogType.UNKNOWN
    var windowType: ReportEventType = ReportEventType.UNKNOWN
    var windowAnimations: Int? = 0
    var isCancelable: Boolean = true
    /**
     * The default holder returns -1 for every query.
     */
    var orientationHolder: IDialog.OrientationHolder = IDialog.OrientationHolder {
        return@OrientationHolder -1
    }
    var useLastStatusBarTint: Boolean = false
    var immediatelyUpdateOrientation: Boolean = false
    var layoutInDisplayCutoutMode: Int = 0
    var dimBehind: Boolean = true
    var dialogStateListener: IDialog.DialogStateListener? = null
    var dialogCallback: IDialog.DialogDismissListener? = null
    var backPressListener: IDialog.KeyActionListener? = null
    var lifeCycleListener: IDialog.LifeCycleListener? = null
    var onShowListener: DialogInterface.OnShowListener? = null
    var onDismissListener: DialogInterface.OnDismissListener? = null
    var onCancelListener: DialogInterface.OnCancelListener? = null
        private set
    /* 窗口内容布局 */
    var layoutId: Int = 0

    /**
     * Replaces the list with a copy of the given one, and a null argument leaves it empty.
     */
    fun setTags(tags: List<String>?) {
        this.tags.clear()
        if (tags != null) {
            this.tags.addAll(tags)
        }
    }

    // Replaces the bits selected by mask with the matching bits of flags
    private fun updateFlags(flags: Int, mask: Int) {
         // For example, flagBits 0101, flags 0011 and mask 0110 give 0010 or 0001, which is 0011.
         flagBits = flags and mask or (flagBits and mask.inv())
    }

    fun setFlags(flags: Int) {
        // An all-ones mask makes the new value replace every bit.
        updateFlags(flags, 0.inv())
    }
    var flagBits: Int = 0
        private set

    /**
     * Alias for flagBits, and assigning to it replaces all bits.
     */
    var flag: Int
        get() = flagBits
        set(value) {
            setFlags(value)
        }

    var tipsResId: Int = 0

    var laidOut: Boolean = false

    var isCanceledOnTouchOutside: Boolean = false

    var isFullscreen: Boolean = false

    var isFloating: Boolean = false
        private set

    var hasNavigationBar: Boolean = false

    var isHideStatusBar: Boolean = false
        private set

    var isFocusable: Boolean = false

    /* 窗口不获取焦点 */
    val isNotFocusable: Boolean
        get() = !isFocusable

    /* 非全屏窗口保留状态栏 */
    val hasStatusBar: Boolean
        get() = !isFullscreen

    var windowFlags: Int = 0

    var clearedWindowFlags: Int = 0
}
