/*
 * Captures one frame for a scrolling screenshot, using a separate path when the top window belongs
 * to a managed user profile. attach must run first: it creates the window manager and screenshot
 * policy, takes the top window on the policy's display, and records whether that window's owning
 * user is managed. getDefaultExtras and captureBitmap both branch on that flag. When it is set,
 * the extras carry the owner handle and captureBitmap reads the window's own layer through the
 * window manager, cropped to its bounds. Otherwise both methods defer to the base class.
 */
package screenshot.scroll

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ColorSpace
import android.os.Bundle
import android.os.UserHandle
import android.view.OplusWindowManager
import android.view.SurfaceControl
import app.log.debug
import com.oplus.app.OplusScreenShotOptions
import com.oplus.app.OplusScreenShotResult
import com.oplus.app.OplusWindowInfo
import com.oplus.screenshot.workprofile.ScreenshotPolicy
import com.oplus.wrapper.os.UserHandle as OplusUserHandle
import log.LogHub

class LanreVanU(
    private val excludeLayers: Boolean
) : LongshotLanreVan() {
    /**
     * Set in attach, so reading it or the policy below before attach throws
     * UninitializedPropertyAccessException.
     */
    lateinit var oplusWindowManager: OplusWindowManager
    lateinit var screenshotPolicy: ScreenshotPolicy
    /**
     * Stays null when the policy finds no top window, and then profileManaged also stays false.
     */
    var windowInfo: OplusWindowInfo? = null
        private set
    var profileManaged = false
        private set

    override fun attach(context: Context) {
        super.attach(context)
        oplusWindowManager = OplusWindowManager()
        screenshotPolicy = ScreenshotPolicy.create(context, oplusWindowManager)
        windowInfo = screenshotPolicy.getTopWindowInfo(screenshotPolicy.getDisplayId())?.also {
            // The window's userId goes through getUserId before wrapping, and the wrapper's
            // identifier is what the policy checks.
            val ownerHandle = OplusUserHandle(OplusUserHandle.of(OplusUserHandle.getUserId(it.userId)))
            profileManaged = screenshotPolicy.isUserManaged(ownerHandle.identifier)
        }
        LogHub.defaultLogger().debug(TAG) { "prepare: windowInfo=${windowInfo?.windowName}, $profileManaged" }
    }

    override fun getDefaultExtras(): Bundle? {
        return if (profileManaged) {
            // profileManaged is only set inside the block that also assigns windowInfo, so this
            // let normally yields the bundle rather than null.
            windowInfo?.let { windowInfo ->
                createBundle().apply {
                    putParcelable("owner", ownerHandle(windowInfo))
                    putBoolean("manageProfile", true)
                }
            }
        } else {
            super.getDefaultExtras()
        }
    }

    override fun captureBitmap(): Bitmap? {
        if (profileManaged) {
            return windowInfo?.let { windowInfo ->
                val options = buildOptions(windowInfo)
                // The capture's colour space comes from the result itself, so a wide-gamut window
                // keeps its gamut in the bitmap.
                val result = oplusWindowManager.getScreenshot(options)
                try {
                    Bitmap.wrapHardwareBuffer(result.mHardwareBuffer, colorSpace(result))
                } finally {
                    // The buffer is closed even when wrapping throws, and a failing close is
                    // swallowed so it cannot hide the wrapped bitmap or the original error.
                    runCatching { result.mHardwareBuffer.close() }
                }
            }
        }

        // Reached only when the profile is not managed; a managed profile with no window returns
        // null above and never falls back.
        return super.captureBitmap()
    }

    fun ownerHandle(it: OplusWindowInfo): UserHandle {
        return OplusUserHandle.of(OplusUserHandle.getUserId(it.userId))
    }

    fun createBundle(): Bundle {
        return Bundle()
    }

    fun colorSpace(result: OplusScreenShotResult): ColorSpace {
        // The int is used as an ordinal into ColorSpace.Named, so 0 gives SRGB, and a value past
        // the last entry throws IndexOutOfBoundsException.
        return ColorSpace.get(ColorSpace.Named.entries[result.mColorSpaceNamed])
    }

    fun buildOptions(oplusWindowInfo: OplusWindowInfo): OplusScreenShotOptions {
        val options = OplusScreenShotOptions()
        options.mLayer = oplusWindowInfo.mSurfaceControl
        options.mSourceCrop = oplusWindowInfo.mBounds
        // Without the flag, mExcludeLayers keeps whatever default OplusScreenShotOptions gives it.
        if (excludeLayers) {
            options.mExcludeLayers = obtainExcludeLayers()
        }
        return options
    }

    // Surfaces of screenshot windows, screenshot popups and the notification shade, left out of the capture.
    private fun obtainExcludeLayers(): Array<SurfaceControl>? {
        val displayId = screenshotPolicy.getDisplayId()
        val windowInfos = screenshotPolicy.getWindowInfos(displayId)
        // The checks are lambdas joined by ||, so later tests run only when earlier ones fail; a
        // null window list makes the whole result null, and matching windows without a surface are
        // dropped by mapNotNull.
        return windowInfos?.filter { windowInfo ->
            val isScreenshotWindow = { windowInfo.windowName.startsWith("com.oplus.screenshot") }
            val isPopupWindow =
                { windowInfo.packageName == "com.oplus.screenshot" && windowInfo.windowName.startsWith("PopupWindow:") }
            val isNotificationShade =
                { windowInfo.packageName == "com.android.systemui" && windowInfo.windowName == "NotificationShade" }
            isScreenshotWindow() || isPopupWindow() || isNotificationShade()
        }?.mapNotNull {
            it.mSurfaceControl
        }?.toTypedArray()
    }

    companion object {
        private const val TAG = "OplusLanreVanU"
    }
}
