/*
 * Moves a COUIViewPager2 guide forward one page per playNext call with a 200 ms smooth scroll,
 * wrapping to page 0 after the last page. A volatile flag set through setAutoPlayEnabled makes an
 * off switch from one thread visible to the thread that reads isAutoPlayEnabled.
 */
package com.oplus.screenshot.guide.captureguide

import com.garberex.appcompat.viewpager.COUIViewPager2
import log.LogHub

class CaptureGuideAutoPlayHandler(
    private val viewPager: COUIViewPager2
) : CaptureGuideAutoPlayer {

    @Volatile
    private var autoPlayEnabled = true

    override fun isCurrentPage(page: Int): Boolean {
        return viewPager.currentItem == page
    }

    override fun isAutoPlayEnabled(): Boolean {
        return autoPlayEnabled
    }

    override fun playNext() {
        val current = viewPager.currentItem
        // The page count comes from the adapter, and the child view count is used only when there
        // is no adapter; for example current=2 and limit=3 give next=0.
        val limit = viewPager.adapter?.itemCount ?: viewPager.childCount
        // wrap around to the first page after the last one
        val next = (current + 1).takeIf { it < limit } ?: 0
        LogHub.debugWithSubTagAndThrowable(
            CLASS, "onSwitchToNext", "current=$current, next=$next, limit=$limit"
        )
        viewPager.smoothScrollToPage(next, 200L)
    }

    fun setAutoPlayEnabled(enabled: Boolean) {
        autoPlayEnabled = enabled
    }

    companion object {
        private const val CLASS = "ScreenshotGuideAutoPlayHandler"
    }
}
