/*
 * Area editor over the captured bitmap that handles its canvas fragment's long-shot and
 * area-editor callbacks. On save it stores the image, shows the area-complete screen, then
 * dismisses itself.
 */
package com.oplus.screenshot.screenshot.ui

import androidx.fragment.app.Fragment
import com.oplus.screenshot.area.editor.fragment.AreaEditorCanvasFragment
import com.oplus.screenshot.area.widget.AreaEventListener
import request.ScreenshotRequest

class UIAreaEditorScreenshot : AbsAreaScreenshot(), AreaEventListener {
    override fun createFragment(request: ScreenshotRequest): Fragment? {
        request.capturedBitmap?.let {
            log.LogHub.d(logTag, "onCreateAreaCanvasFragment", "create canvas fragment.")
            val fragment = AreaEditorCanvasFragment(request)
            fragment.longshotHandler = this
            fragment.areaEditorHandler = this
            return fragment
        } ?: run {
            log.LogHub.w(logTag, "onCreateAreaCanvasFragment", "fail to get screenshot cache.")
            return null
        }
    }

    override fun onSave(request: ScreenshotRequest) {
        request.isSaving = true
        request.dispatchStore()
        // The complete screen is requested before this editor is dismissed.
        ScreenshotUIType.AREA_COMPLETE.show(request)
        dismiss(request)
    }

    /**
     * Dismiss callbacks from the fragment are ignored; only fastDismiss marks the request as
     * saving and closes this screen.
     */
    override fun onDismiss(request: ScreenshotRequest) {

    }

    override fun getClassName(): String = "UIAreaEditorScreenshot"

    override fun fastDismiss(request: ScreenshotRequest) {
        request.isSaving = true
        dismiss(request)
    }
}
