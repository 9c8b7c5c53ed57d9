package com.oplus.screenshot.guide.captureguide

/**
 * Auto play feature interface
 */
interface CaptureGuideAutoPlayer {
    /**
     * If the given page is the current one
     */
    fun isCurrentPage(page: Int): Boolean

    /**
     * If is enable auto play
     */
    fun isAutoPlayEnabled(): Boolean

    /**
     * Move to next item with smoothly animation
     */
    fun playNext()
}
