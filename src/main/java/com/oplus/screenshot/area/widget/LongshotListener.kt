package com.oplus.screenshot.area.widget

/** Starts a long screenshot from the area view. */
interface LongshotListener {
    fun beginStartingLongshot()

    fun endStaringLongshot()

    fun isRejectLongshot(): Boolean
}
