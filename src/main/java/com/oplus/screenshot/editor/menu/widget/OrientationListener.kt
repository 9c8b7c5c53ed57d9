/*
 * Receives an orientation value, which may be null.
 */
package com.oplus.screenshot.editor.menu.widget

interface OrientationListener {
    fun updateOrientation(orientation: Int?)
}
