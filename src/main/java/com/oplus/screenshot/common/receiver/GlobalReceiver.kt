/*
 * Dispatches overlay actions through BaseReceiver. On Android versions later than 30 it also
 * watches one-handed mode with a content observer. Each change is turned into a synthetic
 * drag-window start or exit intent, which is fed through the same onReceive so callbacks see it
 * like a broadcast. The observer holds this receiver only weakly.
 */
package com.oplus.screenshot.common.receiver

import android.content.Intent
import android.database.ContentObserver
import android.os.Handler
import request.ScreenshotRequest
import com.oplus.screenshot.version.AndroidVersion
import app.device.utils.isOneHandedModeOn
import app.device.utils.registerOneHandedObserver
import java.lang.ref.WeakReference
import log.LogHub

class GlobalReceiver(request: ScreenshotRequest, receiverCallback: ReceiverCallback) :
  BaseReceiver(request, receiverCallback) {
  override val logTag: String = "GlobalReceiver"
  override fun getFilters(): List<ActionSpec> {
    return ReceiverAction.getOverlayActions()
  }

  override fun register() {
    super.register()
    // The observer is registered only on versions after 30, but unregister removes it on every
    // version.
    if (AndroidVersion.isLaterThan(30)) {
      val observer = this.observer
      if (observer != null) {
        context.registerOneHandedObserver(observer)
      }
    }
  }

  override fun unregister() {
    super.unregister()
    // Reading the lazy property here creates the observer even if register never did.
    val observer = this.observer
    if (observer != null) {
      context.contentResolver?.unregisterContentObserver(observer)
    }
  }

  private fun updateSingleHandModeInS() {
    val isOn = context.isOneHandedModeOn()
    LogHub.traceLazy(logTag, "updateSingleHandModeInS") { "$isOn" }
    if (isOn) {
      // The synthetic intent reaches the listener only if its action is in getOverlayActions,
      // since onReceive matches against that list.
      onReceive(context, Intent(ReceiverAction.ACTION_DRAG_WINDOW_START.action))
    } else {
      onReceive(context, Intent(ReceiverAction.ACTION_DRAG_WINDOW_EXIT.action))
    }
  }

  private val observer: ContentObserver? by lazy {
    MyContentObserver(null, WeakReference(this))
  }

  // holds the receiver weakly so the observer does not keep it alive
  private class MyContentObserver(handler: Handler?, var weakReceiver: WeakReference<GlobalReceiver>?) :
    ContentObserver(handler) {
    override fun onChange(selfChange: Boolean) {
      super.onChange(selfChange)
      // Once the receiver has been collected, changes are ignored.
      weakReceiver?.get()?.updateSingleHandModeInS()
    }
  }

}
