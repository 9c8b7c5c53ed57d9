/*
 * Lets callers stop an area animation handler's running animations with one call.
 */
package com.oplus.screenshot.ui.area

interface AreaAnimHandler {
    fun cancel()
}
