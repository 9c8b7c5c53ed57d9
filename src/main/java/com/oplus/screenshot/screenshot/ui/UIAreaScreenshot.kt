/*
 * Plain area screenshot UI that wraps the captured bitmap in an AreaCanvasFragment, with itself as
 * the long-shot handler.
 */
package com.oplus.screenshot.screenshot.ui

import com.oplus.screenshot.area.editor.fragment.AreaCanvasFragment
import request.ScreenshotRequest

class UIAreaScreenshot : AbsAreaScreenshot() {
    /**
     * Narrows the return type to AreaCanvasFragment; null means the request has no captured
     * bitmap.
     */
    override fun createFragment(request: ScreenshotRequest): AreaCanvasFragment? {
        request.capturedBitmap?.let {
            log.LogHub.d(logTag, "onCreateAreaCanvasFragment", "create canvas fragment.")
            val fragment = AreaCanvasFragment(request)
            fragment.longshotHandler = this
            return fragment
        } ?: run {
            log.LogHub.w(logTag, "onCreateAreaCanvasFragment", "fail to get screenshot cache.")
            return null
        }
    }

    override fun getClassName(): String {
        return "UIAreaScreenshot"
    }
}
