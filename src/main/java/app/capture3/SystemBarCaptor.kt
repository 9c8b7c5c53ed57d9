/*
 * Cuts the navigation bar strip out of a full-screen capture. capture checks the configs, the
 * bitmap and the bar height, builds a full-width strip along the bottom edge, shifts its top in
 * one-handed mode, and crops it with Bitmap.createBitmap. Each failed check returns null instead
 * of a bitmap.
 */
package app.capture3

import android.graphics.Bitmap
import android.graphics.Rect
import app.device.utils.AndroidFactory
import app.log.Logger2
import app.scroll.config.SystemBarConfigs
import log.LogHub
import pipeline.PipelineMaterial
import screenshot.extend.isAlive

class SystemBarCaptor(private val configs: SystemBarConfigs) {

    /**
     * Uses the material's sessionHelper as the SystemBarConfigs source.
     */
    constructor(material: PipelineMaterial) : this(material.sessionHelper)

    /**
     * 导航栏截图
     * @param fullScreenCapture 全屏截图
     */
    fun capture(fullScreenCapture: Bitmap): Bitmap? {
        if (!configs.isNavigationBarAdaptable()) {
            Logger2.debug(
                LogHub.longshotLogger,
                TAG,
                "capture",
                "need not to capture navigation bar"
            )
            return null
        }
        if (!fullScreenCapture.isAlive()) {
            Logger2.warnLazy(LogHub.longshotLogger, TAG, "capture") {
                "unavailable full screen capture: $fullScreenCapture"
            }
            return null
        }
        val screenHeight = fullScreenCapture.height
        val navigationBarHeight = configs.navigationBarHeight
        // A zero or negative configured height means there is no strip to crop.
        if (navigationBarHeight <= 0) {
            return null
        }

        // The strip spans the full width at the bottom; e.g. a 1080x2400 capture with a 130-px bar
        // gives (0,2270,1080,2400).
        val navBarRect = navigationBarRect(
            0, screenHeight - navigationBarHeight,
            fullScreenCapture.width, screenHeight
        )
        return extractNavigationBar(fullScreenCapture, navBarRect)
    }

    fun extractNavigationBar(fullScreenCapture: Bitmap, navBarRect: Rect): Bitmap? {
        Logger2.debugLazy(
            LogHub.longshotLogger, TAG, "extractNavigationBarBitmap", null
        ) { "extract navigation bar bitmap, navBarRect=$navBarRect" }
        // Checked again because this method is public and can be reached without capture's checks.
        if (!fullScreenCapture.isAlive()) {
            return null
        }
        // Returns a new bitmap for the sub-region; a rect reaching outside the source makes
        // createBitmap throw IllegalArgumentException.
        return Bitmap.createBitmap(
            /* source = */ fullScreenCapture,
            /* x = */ navBarRect.left,
            /* y = */ navBarRect.top,
            /* width = */ navBarRect.width(),
            /* height = */ navBarRect.height()
        )
    }

    fun navigationBarRect(
        left: Int, top: Int, right: Int, bottom: Int
    ): Rect {
        return applyOffset(AndroidFactory.newRectWithBounds(left, top, right, bottom))
    }

    private fun applyOffset(navBarRect: Rect): Rect {
        if (!configs.isOneHandedMode()) {
            return navBarRect
        }
        // Only the top moves, so a positive offset shrinks the strip; e.g. top 2270 with offset 40
        // gives top 2310 and a height of 90.
        val screenDragOffset = configs.navBarScreenDragCorrect
        return AndroidFactory.newRectWithBounds(
            navBarRect.left, navBarRect.top + screenDragOffset,
            navBarRect.right, navBarRect.bottom
        )
    }

    private companion object {
        private const val TAG = "SystemBarCaptor"
    }
}
