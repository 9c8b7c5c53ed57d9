package com.oplus.screenshot.screenshot.ui

import request.ScreenshotRequest
import screenshot.events.ReportEventType

/**
 * The long (scrolling) screenshot screen type: the "Longshot" dialog the capture preview depends on
 * while the longshot service scrolls and stitches.
 */
class UIScrollScreen : ScreenshotUI(ReportEventType.LONGSHOT) {

    override fun getClassName(): String = "UIScrollScreen"

    override val dialogName = "Longshot"

    protected override fun onUIShow(request: ScreenshotRequest) {
        super.onUIShow(request)
        log.LogHub.info(logTag, "onUIShow: longshot request=${request.requestId}")
    }
}
