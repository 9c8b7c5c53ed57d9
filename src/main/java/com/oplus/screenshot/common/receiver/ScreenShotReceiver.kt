/*
 * Registers for the close-screenshot actions and relays matching broadcasts through BaseReceiver's
 * callback dispatch.
 */
package com.oplus.screenshot.common.receiver

import request.ScreenshotRequest

class ScreenShotReceiver(request: ScreenshotRequest, receiverCallback: ReceiverCallback) :
  BaseReceiver(request, receiverCallback) {
  override val logTag: String = "ScreenShotReceiver"
  override fun getFilters(): List<ActionSpec> {
    return ReceiverAction.getCloseScreenshotActions()
  }

}
