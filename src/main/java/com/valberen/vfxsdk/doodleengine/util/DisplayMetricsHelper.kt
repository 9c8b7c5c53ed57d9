/*
 * Reads the physical resolution and refresh rate of display id 0 and exposes its sides sorted by
 * length. queryDisplay fills the private width and height from the first supported mode, or from
 * the real metrics when there are no modes. updateSortedSize calls queryDisplay first, so the
 * sorted sides come from a fresh query.
 */
package com.valberen.vfxsdk.doodleengine.util

import android.content.Context
import android.hardware.display.DisplayManager
import android.util.DisplayMetrics
import app.log2.Loggers

class DisplayMetricsHelper(private val context: Context?) {
    var refreshRate = 0.0f
        private set
    private var surfaceWidth = 0
    private var surfaceHeight = 0

    var shorterSide = 0
        private set
    var longerSide = 0
        private set

    fun updateSortedSize() {
        queryDisplay()
        // Orientation drops out: 2400x1080 and 1080x2400 both give shorterSide 1080 and longerSide
        // 2400.
        if (surfaceWidth > surfaceHeight) {
            shorterSide = surfaceHeight
            longerSide = surfaceWidth
        } else {
            shorterSide = surfaceWidth
            longerSide = surfaceHeight
        }
    }


    fun queryDisplay() {
        if (context == null) {
            Loggers.paintLogger.warn(LOG_TAG, "mContext is null")
        }
        val displayManager = context?.getSystemService("display") as DisplayManager
        val display = displayManager.getDisplay(0)
        val modes = display.supportedModes
        if (modes.isNotEmpty()) {
            // The first listed mode is taken, which is not necessarily the mode currently active.
            surfaceWidth = modes[0].physicalWidth
            surfaceHeight = modes[0].physicalHeight
        } else {
            val dm = DisplayMetrics()
            display.getRealMetrics(dm)
            surfaceWidth = dm.widthPixels
            surfaceHeight = dm.heightPixels
        }
        refreshRate = display.refreshRate
        Loggers.paintLogger.debug(LOG_TAG, "surface resolution: $surfaceWidth $surfaceHeight")
    }

    companion object {
        private const val LOG_TAG = "DisplayUtils"
    }
}
