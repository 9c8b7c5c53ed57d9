/*
 * Area editor that builds a crop-editor canvas fragment over the captured bitmap. It registers
 * itself as that fragment's long-shot and area-editor handler.
 */
package com.oplus.screenshot.screenshot.ui

import androidx.fragment.app.Fragment
import com.oplus.screenshot.area.editor.fragment.AreaCropEditorCanvasFragment
import com.oplus.screenshot.area.widget.AreaEventListener
import request.ScreenshotRequest

class UIAreaCropEditorScreenshot : AbsAreaScreenshot(), AreaEventListener {
    /**
     * Returns null when the request holds no captured bitmap, so no canvas is created.
     */
    override fun createFragment(request: ScreenshotRequest): Fragment? {
        request.capturedBitmap?.let {
            log.LogHub.d(logTag, "onCreateAreaCanvasFragment", "create canvas fragment.")
            val fragment = AreaCropEditorCanvasFragment(request)
            fragment.setLongshotHandler(this)
            fragment.areaEditorHandler = this
            return fragment
        } ?: run {
            log.LogHub.w(logTag, "onCreateAreaCanvasFragment", "fail to get screenshot cache.")
            return null
        }
    }

    /**
     * Long-shot start and end callbacks are only logged, so no long-shot begins from this editor.
     */
    override fun beginStartingLongshot() {
        log.LogHub.d(logTag, "beginStartingLongshot: reject")
    }

    override fun endStaringLongshot() {
        log.LogHub.d(logTag, "endStaringLongshot: reject")
    }

    /**
     * Save, dismiss and fast dismiss all mark the request as saving first; save dispatches storage
     * but does not dismiss this screen.
     */
    override fun onSave(request: ScreenshotRequest) {
        request.isSaving = true
        request.dispatchStore()
    }

    override fun onDismiss(request: ScreenshotRequest) {
        request.isSaving = true
        dismiss(request)
    }

    override fun fastDismiss(request: ScreenshotRequest) {
        request.isSaving = true
        dismiss(request)
    }

    override fun getClassName(): String {
        return "UIAreaCropEditorScreenshot"
    }
}
