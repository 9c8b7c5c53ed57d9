/*
 * Exposes the area screen's root view, background view and window view.
 */
package com.oplus.screenshot.area.widget

import android.view.View

interface AreaViewProvider {
    fun getAreaRootView(): View?

    fun getRootBackgroundView(): View?

    fun getWindowView(): View?
}
