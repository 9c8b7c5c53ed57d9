/*
 * Names each screenshot UI stage and gives every constant its own DelegateScreenshotUi holder,
 * whose factory lambda builds the matching ScreenshotUI through createUi. Callers drive show,
 * dismiss, dialog dismissal, visibility reset and release through the enum constant, which
 * forwards each call to its holder.
 */
package com.oplus.screenshot.screenshot.ui

import app.screenshot.delegate.DelegateScreenshotUi
import request.ScreenshotRequest
import app.screenshot.util.LogtrialUtils

enum class ScreenshotUIType {
    CAPTURE,
    FLASH,
    SCROLL,
    LONGSHOT_DONE,
    WAIT,
    AREA_SCREENSHOT,
    AREA_EDITOR_SCREENSHOT,
    AREA_CROP_EDITOR_SCREENSHOT,
    AREA_COMPLETE,
    MARK,
    ;

    /**
     * Each constant gets one holder, tagged with its own name.
     */
    private val uiHolder = DelegateScreenshotUi("ScreenshotUIs.$name") { createUi() }

    fun release() {
        return uiHolder.destroy()
    }

    fun dismiss(request: ScreenshotRequest) {
        return uiHolder.dismiss(request)
    }

    fun dismissDialog() {
        return uiHolder.dismissDialog()
    }

    fun isHiding(): Boolean {
        return uiHolder.isHiding()
    }

    fun isShowing(): Boolean {
        return uiHolder.isShowing()
    }


    fun createUi(): ScreenshotUI {
        return when (this) {
            // CAPTURE picks its class by whether Logtrial is enabled at the moment createUi runs,
            // not when the enum loads.
            CAPTURE -> if (LogtrialUtils.isLogtrialEnabled())
                UICaptureScreenWithLogtrial() else UICaptureScreen()
            FLASH -> UIFlashScreen()
            SCROLL -> UIScrollScreen()
            LONGSHOT_DONE -> UILongCompleteScreen()
            WAIT -> UIWait()
            AREA_SCREENSHOT -> UIAreaScreenshot()
            AREA_EDITOR_SCREENSHOT -> UIAreaEditorScreenshot()
            AREA_CROP_EDITOR_SCREENSHOT -> UIAreaCropEditorScreenshot()
            AREA_COMPLETE -> UIAreaCompleteScreen()
            MARK -> UIMarkScreen()
        }
    }

    /**
     * reset goes through setViewVisibility, while release calls destroy on the holder.
     */
    fun reset() {
        uiHolder.setViewVisibility()
    }

    fun show(request: ScreenshotRequest) {
        uiHolder.show(request)
    }
}
