// Stand-in for the doodle engine's stylus feedback manager (writing sound and haptics of the maker's pen): keeps the requested state, plays nothing.
package com.valberen.vfxsdk.doodleengine.stylus

import android.content.Context
import android.view.MotionEvent

class StylusManager(context: Context) {

    enum class VibrationType { NONE, PENCIL, BALL, PEN, MARKER_PEN, ERASE }

    private var appContext: Context? = context
    var vibrationType = VibrationType.NONE
        private set
    var pencilSound = false
        private set
    private var soundOn = true
    private var vibrationEnabled = false
    private var geometryChecked = false
    private var feedbackDisabled = false

    fun start() {}

    fun attachContext(context: Context) {
        appContext = context
    }

    fun enableVibration(context: Context) {
        vibrationEnabled = true
    }

    fun setVibrationType(type: VibrationType) {
        vibrationType = type
    }

    fun setPencilSound(enabled: Boolean, size: Float) {
        pencilSound = enabled
    }

    fun resumePencilSound() {}

    fun soundSwitch(on: Boolean) {
        soundOn = on
    }

    fun setGeometryChecked(checked: Boolean) {
        geometryChecked = checked
    }

    fun setWritingFeedbackDisabled(disabled: Boolean) {
        feedbackDisabled = disabled
    }

    fun startFunctionVibration() {}

    /**
     * Touch events play no sound in this stub, unlike the engine's manager, which gives the pen's
     * writing sound.
     */
    fun touchEventSound(event: MotionEvent) {}

    fun onTouchDownOutOfCanvas() {}

    fun windowFocusChanged(hasWindowFocus: Boolean) {}

    fun releasePencilManager() {}

    fun release() {
        appContext = null
    }
}
