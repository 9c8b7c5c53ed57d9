package com.oplus.screenshot.area.widget

import request.ScreenshotRequest

/** What the area editor view tells its screen: save the area, dismiss, or leave at once. */
interface AreaEventListener {
    fun onSave(request: ScreenshotRequest)

    fun onDismiss(request: ScreenshotRequest)

    fun fastDismiss(request: ScreenshotRequest)
}
