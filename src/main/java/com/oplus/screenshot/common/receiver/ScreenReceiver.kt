/*
 * Forwards screen on and off events from OplusPowerManager to the callback. The registered object
 * is local, a wrapper that holds this receiver weakly. A screen-off event is reported only when
 * DisplayHelper confirms the screen is not on. register and unregister each make a new
 * OplusPowerManager but pass the same local instance, so the listener can be matched for removal.
 */
package com.oplus.screenshot.common.receiver

import android.os.OplusPowerManager
import request.ScreenshotRequest
import com.oplus.os.IOplusScreenStatusListener
import com.oplus.os.OplusScreenStatusListener
import display.DisplayHelper
import java.lang.ref.WeakReference
import log.LogHub

class ScreenReceiver(val request: ScreenshotRequest, private val listener: ReceiverCallback) :
  OplusScreenStatusListener() {
  private companion object {
    private const val TAG = "ScreenListener"
  }

  val local: ScreenStatusListener
  override fun onScreenOff() {
    // The event is dropped if the display still reads as on.
    if (!DisplayHelper.isScreenOn(request.context)) {
      listener.onReceive(request, ReceiverAction.ACTION_SCREEN_OFF)
    }
  }

  override fun onScreenOn() {
    listener.onReceive(request, ReceiverAction.ACTION_SCREEN_ON)
  }

  fun register() {
    LogHub.verbose(TAG, "register")
    OplusPowerManager().registerScreenStatusListener(local)
  }

  fun unregister() {
    LogHub.verbose(TAG, "unregister")
    OplusPowerManager().unregisterScreenStatusListener(local)
  }

  class ScreenStatusListener(val listener: WeakReference<IOplusScreenStatusListener>) :
    OplusScreenStatusListener() {
    override fun onScreenOff() {
      // After the outer receiver is collected, events are dropped.
      listener.get()?.onScreenOff()
    }

    override fun onScreenOn() {
      listener.get()?.onScreenOn()
    }
  }

  init {
    local = ScreenStatusListener(WeakReference(this))
  }
}
