/*
 * Decides whether the editor should show a gesture guide panel, and shows it when it should.
 * tryShowGuide first returns early in several cases: no editor, an API level below 33, a wide
 * aspect on a phone layout, or the guide flag being off. It then combines the editor's
 * pending-step and rotating state with counters and flags kept in UserGuideDataManager. When that
 * check passes, the guide flag is cleared and showGuideWindow loads the guide module, builds a
 * ConfirmPopup from it and shows it. The popup stays in guideWindow until its dismiss callback
 * clears the field.
 */
package com.oplus.screenshot.editor.guide

import android.content.Context
import com.oplus.screenshot.version.AndroidVersion
import app.device.utils.DeviceUtils
import app.editor.ScreenshotEditor
import screenshot.extend.isWideAspect
import screenshot.extend.lacksFlag
import app.guide.GuideModuleHost
import log.logDebugLazyWithTag
import log.logInfoLazyWithTag
import app.modules.ModuleId
import app.modules.ModuleRouter
import app.longshot.overlay.ConfirmPopup
import app.guide3.UserGuideDataManager

class GuideManager {
    /**
     * Holds the popup that is currently shown; only showGuideWindow sets it, and the popup's
     * dismiss callback sets it back to null.
     */
    private var guideWindow: ConfirmPopup? = null

    private fun showGuideWindow(context: Context) {
        val moduleId = ModuleId.GUIDE_MODULE
        try {
            if (!ModuleRouter.isLoaded(moduleId)) {
                ModuleRouter.load(moduleId)
            }
            val module = ModuleRouter.getDispatcher(moduleId)
            if (module != null) {
                guideWindow = GuideModuleHost(module).createCapturePanel(context, 3)
            }
        } finally {
            // Runs whether or not creating the panel throws, so the module is always released
            // before the popup is shown.
            ModuleRouter.release(moduleId)
        }

        guideWindow?.let { popup ->
            popup.setDismissCallBack {
                guideWindow = null
            }
            popup.show()
        }
    }

    fun tryShowGuide(context: Context, editor: ScreenshotEditor?): Boolean {
        editor ?: return false
        if (AndroidVersion.isEarlierThan(33)) {
            logDebugLazyWithTag("EditorGuideManager", "showGuide") {
                "Panel not displayed below Android T version"
            }
            return false
        }

        if (context.isWideAspect() && DeviceUtils.isPhoneLayout(context)) {
            logInfoLazyWithTag(
                "EditorGuideManager",
                "showGuide: not show in isEditLand with generalPhone"
            )
            return false
        }

        val guideManager = UserGuideDataManager.getInstance(context.applicationContext)
        if (!guideManager.isGestureAreaScreenGuide()) {
            return false
        }
        val stepPending = editor.hasPendingSteps
        if (stepPending && !editor.isRotating) {
            guideManager.resetNotGestureAreaScreenshotTime()
        }

        val b =
            (stepPending || editor.isRotating) && !guideManager.isGestureLearnNormal() && guideManager.isEnableAreaGuide()
        // The count comparison is strict: a count of 4 passes and a count of 3 does not.
        val show = b && guideManager.getNotGestureAreaScreenshotTime() > 3L
                && guideManager.getTeachSuccessState().lacksFlag(6)
        if (!show) {
            return false
        }
        // The flag is cleared before the popup is shown, so later calls stop at the
        // isGestureAreaScreenGuide check unless something sets the flag again.
        guideManager.setGestureAreaScreenGuide(false)
        showGuideWindow(context)
        return true
    }
}
