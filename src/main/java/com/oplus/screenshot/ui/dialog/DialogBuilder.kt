package com.oplus.screenshot.ui.dialog

import android.content.Context
import android.content.DialogInterface
import screenshot.events.ReportEventType

class DialogBuilder(val context: Context, val name: String) {
    companion object {

    }

    val tags: MutableList<String> = ArrayList()
    var type: DialogType = DialogType.UNKNOWN
    var orientation: ReportEventType = ReportEventType.UNKNOWN
    var priority: Int? = 0
    var autoDismiss: Boolean = true
    var orientationHolder: IDialog.OrientationHolder = IDialog.OrientationHolder {
        return@OrientationHolder -1
    }
    var cancelable: Boolean = false
    var immediatelyUpdateOrientation: Boolean = false
    var theme: Int = 0
    var dimBehind: Boolean = true
    var viewCreator: IDialog.DialogStateListener? = null
    var dialogCallback: IDialog.DialogDismissListener? = null
    var backPressListener: IDialog.KeyActionListener? = null
    var lifeCycleListener: IDialog.LifeCycleListener? = null
    var onShowListener: DialogInterface.OnShowListener? = null
    var onDismissListener: DialogInterface.OnDismissListener? = null
    var onCancelListener: DialogInterface.OnCancelListener? = null
        private set
    var windowType: Int = 0
        private set

    fun setTags(tags: List<String>?) {
        this.tags.clear()
        if (tags != null) {
            this.tags.addAll(tags)
        }
    }

    // Replaces the bits selected by mask with the matching bits of flags
    private fun updateFlags(flags: Int, mask: Int) {
         flagBits = flags and mask or (flagBits and mask.inv())
    }

    fun setFlags(flags: Int) {
        updateFlags(flags, flags)
    }
    var flagBits: Int = 0
        private set

    var layoutId: Int = 0

    var laidOut: Boolean = false

    var canceledOnTouchOutside: Boolean = false

    var fullscreen: Boolean = false
        private set

    var floating: Boolean = false
        private set

    var hasNavigationBar: Boolean = false

    var hideStatusBar: Boolean = false
        private set

    var focusable: Boolean = false
        private set

    var gravity: Int = 0

    var padding: Int = 0
}
