/*
 * Installs itself as the process-wide default uncaught-exception handler when constructed, and
 * passes each crash on to the handler it replaced. In VIBRATION mode it first writes a fixed value
 * to a touch node.
 */
package com.valberen.vfxsdk.doodleengine.stylus

import com.oplus.touchnode.OplusTouchNodeManager

internal class StylusCrashHandler(private var type: Mode = Mode.VIBRATION) :
    Thread.UncaughtExceptionHandler {
    companion object {}

    enum class Mode {
        VIBRATION,
        NONE
    }

    private var previousHandler: Thread.UncaughtExceptionHandler? = null

    init {
        previousHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    private fun writeVibrationNode() {
        OplusTouchNodeManager.getInstance().writeNodeFile(
            38, "2"
        )
    }

    override fun uncaughtException(t: Thread, e: Throwable) {
        when (type) {
            Mode.NONE -> previousHandler?.uncaughtException(t, e)
            Mode.VIBRATION -> try {
                writeVibrationNode()
            } finally {
                previousHandler?.uncaughtException(t, e)
            }
        }
    }
}
