package com.oplus.screenshot.longshot.fragment

import longshot.scroll.ScrollTip

/**
 * What the long screenshot buttons and the live preview tell each other: the tip to show, the
 * user touching the preview, and auto scrolling on or off.
 */
interface ScrollPreviewCallback {
    fun updateStateText(state: ScrollTip)

    fun reportTouching(touching: Boolean)

    fun setAutoScroll(start: Boolean)

    fun hideResumeButton(state: ScrollTip)
}
