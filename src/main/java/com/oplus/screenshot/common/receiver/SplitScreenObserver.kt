/*
 * Notifies the callback with ACTION_SPLIT_CHANGE when split-screen mode changes. The binder stub
 * local holds this observer weakly and forwards onStateChanged to it. Only the
 * "splitScreenModeChange" event triggers the callback; its isInSplitScreenMode flag is only
 * logged. register and unregister catch every Throwable and log a false result, so a failure never
 * reaches the caller.
 */
package com.oplus.screenshot.common.receiver

import android.os.Bundle
import android.os.RemoteException
import request.ScreenshotRequest
import com.oplus.app.IOplusSplitScreenObserver
import com.oplus.splitscreen.OplusSplitScreenManager
import java.lang.ref.WeakReference
import log.LogHub

class SplitScreenObserver(val request: ScreenshotRequest, val listener: ReceiverCallback) :
  IOplusSplitScreenObserver.Default() {
  val local: OplusSplitScreenObserver

  @Throws(RemoteException::class)
  override fun onStateChanged(event: String, bundle: Bundle) {
    LogHub.warnLazy(TAG) { "split screen onStateChanged:$event" }
    // Other event names are logged and ignored.
    if (event == "splitScreenModeChange") {
      LogHub.info(TAG, "isInSplitScreenMode = " + bundle.getBoolean("isInSplitScreenMode", false))
      listener.onReceive(request, ReceiverAction.ACTION_SPLIT_CHANGE)
    }
  }

  fun register() {
    try {
      // The same local stub is passed to both register and unregister so the manager can match
      // them.
      val isSuccess = OplusSplitScreenManager.getInstance().registerSplitScreenObserver(local)
      if (!isSuccess) {
        LogHub.warn(TAG, "call register_split_observer: false")
      }
    } catch (e: Throwable) {
      LogHub.error(TAG, "register split observer ERROR :$e")
    }
  }

  fun unregister() {
    try {
      val isSuccess = OplusSplitScreenManager.getInstance().unregisterSplitScreenObserver(local)
      if (!isSuccess) {
        LogHub.warn(TAG, "call unregister_split_observer: false")
      }
    } catch (e: Throwable) {
      LogHub.error(TAG, "unregister_split_observer ERROR :$e")
    }
  }

  class OplusSplitScreenObserver(val listener: WeakReference<IOplusSplitScreenObserver>) :
    IOplusSplitScreenObserver.Stub() {
    override fun onStateChanged(event: String?, bundle: Bundle?) {
      // If the outer observer has been collected, the event is dropped.
      listener.get()?.onStateChanged(event, bundle)
    }
  }

  companion object {
    private const val TAG = "SplitScreenObserver"
  }

  init {
    // Built once here, so every register and unregister call uses this one wrapper.
    local = OplusSplitScreenObserver(WeakReference(this))
  }
}
