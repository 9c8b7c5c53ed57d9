/*
 * Defines the callback used when the mark screen exits.
 */
package com.oplus.screenshot.ui.widget.mark

interface MarkActionHandler {
    fun onExit()
}
