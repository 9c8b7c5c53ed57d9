/*
 * Shows the preview with a logtrial layout and turns its icon on once the float layer is set up.
 */
package com.oplus.screenshot.screenshot.ui

import com.oplus.screenshot.LayoutRes
import com.oplus.screenshot.ui.dialog.DialogBuilder
import request.ScreenshotRequest

class UICaptureScreenWithLogtrial : UICaptureScreen() {
    override fun onPrepareShowUI(request: ScreenshotRequest, builder: DialogBuilder) {
        builder.layoutId = LayoutRes.capture_screen_layout_with_logtrial
        builder.windowFlags = Int.MIN_VALUE
    }
    override fun setupLogtrialIcon() {
        // Does nothing when the layout has no float layer.
        windowLayer?.setLogtrialIconEnabled(true)
    }
}
