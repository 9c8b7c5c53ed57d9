/*
 * Extends exit handling with share and done actions keyed by an integer type.
 */
package com.oplus.screenshot.ui.widget.mark

interface MarkResultHandler : MarkActionHandler {

    fun onShare(type: Int)

    fun onDone(type: Int)

}
