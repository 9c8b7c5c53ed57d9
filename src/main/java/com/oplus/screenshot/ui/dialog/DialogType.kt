/*
 * Maps each dialog kind to the class that builds it. UNKNOWN creates nothing, and startDialog then
 * logs an error and returns.
 */
package com.oplus.screenshot.ui.dialog

enum class DialogType {
    ACTIVITY,
    WAIT,
    UNKNOWN;

    fun create(manager: DialogManager, builder: DialogBuilder): IDialog? {
        var dialog: IDialog? = null
        when (this) {
            ACTIVITY -> dialog = MyActivityDialog(manager, builder)
            WAIT -> dialog = MyWaitDialog(manager, builder)
            else -> {}
        }
        return dialog
    }
}
