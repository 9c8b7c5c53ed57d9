/*
 * Lets other components switch, refresh and show tips, and dismiss the screen.
 */
package com.oplus.screenshot.ui.widget.mark

interface TipsController {
    fun switchTips(tipRes: Int?)

    fun dismiss()

    fun updateTips()

    fun showScaleTips(visible: Boolean)
}
