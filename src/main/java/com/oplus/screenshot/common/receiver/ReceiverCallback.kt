/*
 * Callback that receives a screenshot request, its matched action and an optional extra.
 */
package com.oplus.screenshot.common.receiver

import request.ScreenshotRequest

interface ReceiverCallback {
    fun onReceive(request: ScreenshotRequest, spec: ActionSpec, extra: Any? = null)
}
