/*
 * Decides whether the scroll views reported in ScrollJsonInfo are usable, measuring each one
 * against thresholds from ScrollRectCalculator. Views that pass can be collected into the caller's
 * list. The result is true only when the list is non-empty and no view was rejected.
 */
package app.scroll

import app.capture.json.ParentJsonInfo
import app.capture.json.ScrollJsonInfo
import app.scroll.config.ScrollRectCalculator
import log.LogHub

object ScrollViewFinder {

    @JvmStatic
    fun collectScrollViews(
        scrollInfo: ScrollJsonInfo?,
        configs: ScrollRectCalculator,
        tag: String,
        list: MutableList<ParentJsonInfo>? = null,
    ): Boolean {
        if (scrollInfo == null) {
            // the scroll info is null
            return false
        }
        // An empty scrollList gives false, and so does a null scrollInfo. Any single rejection
        // makes the result false for good.
        var hasValidScrollView = scrollInfo.scrollList.isNotEmpty()
        // Integer half of the screen width, so a 1080-wide screen needs at least 540.
        val minWidth = configs.screenRect.width() / 2
        val minHeight = configs.shotHeight
        val maxHeight = configs.maxScrollHeight
        for (parentJsonInfo in scrollInfo.scrollList) {
            val scrollRect = parentJsonInfo.scrollRect
            if (scrollRect.width() < minWidth) {
                LogHub.longshotLogger.warnLazyWithSubTag(
                    tag, "findScrollView"
                ) { "It's a small width scrollview, assert it is invalid: $scrollRect" }
                hasValidScrollView = false
            } else if (scrollRect.bottom < maxHeight && scrollRect.height() < minHeight) {
                LogHub.longshotLogger.warnLazyWithSubTag(
                    tag, "findScrollView"
                ) { "It's a small height and above scrollview, assert it is invalid: $scrollRect" }
                hasValidScrollView = false
            } else {
                // Views that pass are added even when another view has already made the result
                // false. A null list makes this call a check only.
                list?.add(parentJsonInfo)
            }
        }
        return hasValidScrollView
    }
}
