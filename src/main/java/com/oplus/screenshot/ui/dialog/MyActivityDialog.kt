/*
 * A concrete CustomDialog whose dim setting, orientation holder and immediate-orientation flag are
 * taken from the builder at construction.
 */
package com.oplus.screenshot.ui.dialog

import android.view.WindowManager

class MyActivityDialog(manager: DialogManager, builder: DialogBuilder) :
    CustomDialog(builder.context, manager, builder.dimBehind) {
    private val mOrientationHolder: IDialog.OrientationHolder = builder.orientationHolder;

    init {
        setImmediatelyUpdateOrientation(builder.immediatelyUpdateOrientation)
    }

    override fun getDialogOrientationHolder() = mOrientationHolder

    override fun getClassName(): String = "MyActivityDialog"
    override fun onPrepare(builder: DialogBuilder, attrs: WindowManager.LayoutParams, initialFlags: Int) {
        // The delegate prepares first. Then the builder's lifecycle, show, dismiss and cancel
        // listeners are installed on this dialog.
        super.onPrepare(builder, attrs, initialFlags)
        setLifeCycleListner(builder.lifeCycleListener)
        setOnShowListener(builder.onShowListener)
        setOnDismissListener(builder.onDismissListener)
        setOnCancelListener(builder.onCancelListener)
    }
}
