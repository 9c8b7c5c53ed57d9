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
        const val MENU_RECT = 0
        const val MENU_OVAL = 1
        const val MENU_LASSO = 2
    }
}
