/*
 * Contract for a menu panel action, with no-op defaults for reset, the handling check,
 * dismissibility and the default index. dispatch starts an action marked as coming from a panel.
 */
package com.oplus.screenshot.editor.menu

import android.content.Context
import app.result.doNothing

interface PanelActions {
    fun onEnter()

    fun onReset() {
        doNothing()
    }

    fun canHandle(
        context: Context,
        type: String,
        screenShape: Int
    ):Boolean = false

    fun getType():Int

    fun isDismissible():Boolean = true

    fun getDefaultIndex():Int = 0

    fun startAction(context: Context, fromPanel: Boolean = false)

    fun onExit()

    companion object {
        /** Runs [action] as the answer to a user action (back key, menu click). */
        @JvmStatic
        fun dispatch(action: PanelActions, context: Context) {
            action.startAction(context, true)
        }

        // Crop style values that CropMenuFactory compares against the resolved style.
        const val MENU_RECT = 0
        const val MENU_OVAL = 1
        const val MENU_LASSO = 2
    }
}
