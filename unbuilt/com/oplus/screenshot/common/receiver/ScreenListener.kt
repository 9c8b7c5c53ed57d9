/*
 * Forwards screen-on and screen-off callbacks from the power manager's screen status listener to
 * the ActionSender, tagged with this class's TAG.
 */
package com.oplus.screenshot.common.receiver

import android.os.OplusPowerManager
import com.oplus.os.OplusScreenStatusListener
import app.log.Logger2 as Logger

/**
 * 通过 OplusPowerManager 监听亮屏/灭屏，并转发 ACTION_SCREEN_ON / ACTION_SCREEN_OFF。
 */
class ScreenListener(private val listener: ActionSender) : OplusScreenStatusListener() {

    fun register() {
        Logger.DEFAULT.d(TAG, "register")
        // Each call creates a new power manager instance; register and unregister pass this same
        // listener object.
        val powerManager = OplusPowerManager()
        powerManager.registerScreenStatusListener(this)
    }

    fun unregister() {
        Logger.DEFAULT.d(TAG, "unregister")
        val powerManager = OplusPowerManager()
        powerManager.unregisterScreenStatusListener(this)
    }

    /**
     * Returns the list built by ScreenActions.Filters.create on each call.
     */
    fun getFilters(): List<ScreenFilter> = ScreenActions.Filters.create()

    override fun onScreenOff() {
        listener.send(TAG, ScreenActions.ACTION_SCREEN_OFF)
    }

    override fun onScreenOn() {
        listener.send(TAG, ScreenActions.ACTION_SCREEN_ON)
    }

    private companion object {
        const val TAG = "ScreenListener"
    }
}
