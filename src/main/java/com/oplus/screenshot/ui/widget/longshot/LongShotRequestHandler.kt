/*
 * Handles a long screenshot request in a fixed order: clear the cached screen rect, record the top
 * activity, show the scrolling UI only while the screen is on, then track the entry when three
 * fingers triggered it.
 */
package com.oplus.screenshot.ui.widget.longshot

import analytics2.EntryEvent
import app.screenshot4.ScreenshotCompat
import app.screenshot4.TopActivityTracker
import app.device.utils.ScreenUtil
import request.ScreenshotRequest
import app.longshot.uihook.LongshotUiHook
import app.screenshot.util.DataUtils
import com.oplus.screenshot.screenshot.ui.ScreenshotUIType

object LongShotRequestHandler {
    @JvmStatic
    fun handleRequest(request: ScreenshotRequest) {
        val tracker = TopActivityTracker.getInstance(ScreenshotCompat.getInstance().screenshot)
        LongshotUiHook.clearCachedScreenRect()
        // The tracker may be null, in which case null is passed as the top activity.
        DataUtils.commitTopActivity(request.service, "longshot", "normal", null, tracker?.topActivity)
        if (ScreenUtil.isScreenOn(request.service)) {
            ScreenshotUIType.SCROLL.show(request)
        }
        if ("ThreeFingersPress" == request.trigger) {
            EntryEvent.track(request.service, "ThreeFingersLong")
        }
    }
}
