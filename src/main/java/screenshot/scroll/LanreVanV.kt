/*
 * Captures one frame for a scrolling screenshot through OplusScreenCapture. attach must run first:
 * it reads the display rectangle, lists the windows on the policy's display, takes a first
 * exclusion list from them, and finds the target window and whether its owner is a managed user.
 * When the owner is managed, captureBitmap reads only that window's layer, cropped to its bounds.
 * Otherwise it captures the default display at the display rectangle's size, leaving out surfaces
 * chosen by shouldExcludeWindow through SurfaceControlFilter.collectSurfaces. That list is either
 * rebuilt on each capture or reused from attach, depending on excludeLayers.
 */
package screenshot.scroll

import android.graphics.Bitmap
import android.graphics.Rect
import android.content.Context
import android.os.Bundle
import android.view.Display
import android.view.OplusWindowManager
import android.view.SurfaceControl
import app.screenshot.util.SurfaceControlFilter
import app.log.debug
import com.oplus.app.OplusWindowInfo
import com.oplus.screenshot.OplusScreenCapture
import com.oplus.screenshot.OplusScreenCapture.DisplayCaptureArgs
import com.oplus.screenshot.OplusScreenCapture.LayerCaptureArgs
import com.oplus.screenshot.setting.SettingDataManager
import com.oplus.screenshot.version.AndroidVersion
import com.oplus.screenshot.version.VersionCheck
import com.oplus.screenshot.workprofile.ScreenshotPolicy
import com.oplus.wrapper.os.UserHandle
import com.oplus.wrapper.view.WindowManager
import display.DisplayHelper
import log.LogHub

open class LanreVanV(
    private val excludeLayers: Boolean
) : LongshotLanreVan() {
    /**
     * Used both as crop and as output size, so a 1080×2400 rectangle yields a 1080×2400 bitmap.
     */
    private lateinit var sourceCrop: Rect
    /**
     * Built once in attach; captures reuse it only when excludeLayers is false, so windows that
     * appear later are not seen.
     */
    private lateinit var excludeSurfaceControl: List<SurfaceControl>
    protected lateinit var oplusWindowManager: OplusWindowManager
    private lateinit var screenshotPolicy: ScreenshotPolicy
    private var windowInfo: OplusWindowInfo? = null
    private var profileManaged = false

    override fun attach(context: Context) {
        super.attach(context)
        sourceCrop = DisplayHelper.getDisplayRect(context)
        oplusWindowManager = OplusWindowManager()
        screenshotPolicy = ScreenshotPolicy.create(context, oplusWindowManager)
        val displayId = screenshotPolicy.getDisplayId()
        val windowInfos = screenshotPolicy.getWindowInfos(displayId)
        excludeSurfaceControl = obtainExcludeLayers(displayId, windowInfos)
        // let returns the window itself, so windowInfo is kept even when its user turns out not to
        // be managed.
        windowInfo = screenshotPolicy.findWindowInfo(displayId, null, windowInfos)?.let {
            val ownerHandle = it.toUserHandle()
            profileManaged = screenshotPolicy.isUserManaged(ownerHandle.identifier)
            it
        }
        LogHub.defaultLogger().debug(TAG) { "prepare: windowInfo=${getWindowInfo()?.windowName}, ${isProfileManaged()}" }
    }

    override fun getDefaultExtras(): Bundle? {
        return if (profileManaged) {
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
            // A null window in the managed case yields a null bitmap with no fallback to display
            // capture.
            return windowInfo?.let { windowInfo ->
                val layerCaptureArgs = LayerCaptureArgs.Builder(windowInfo.mSurfaceControl)
                    .setSourceCrop(windowInfo.mBounds)
                    .setUid(getCaptureUid())
                    .build()
                val screenCapture = OplusScreenCapture.getInstance()
                        .captureLayers(layerCaptureArgs)
                screenCapture?.asBitmap()
            }
        } else {
            // With excludeLayers set, the window list is read again at each capture, so popups or
            // the shade present at that moment are caught.
            val excludeScreenshotLayers = if (excludeLayers) {
                obtainExcludeLayers().toTypedArray()
            } else {
                excludeSurfaceControl.toTypedArray()
            }

            val displayCaptureArgs = DisplayCaptureArgs.Builder(Display.DEFAULT_DISPLAY)
                .setSourceCrop(sourceCrop)
                .setSize(sourceCrop.width(), sourceCrop.height())
                .setExcludeLayers(excludeScreenshotLayers)
                .setUid(getCaptureUid())
                .build()
            val screenCapture =
                OplusScreenCapture.getInstance().captureDisplay(displayCaptureArgs)

            // A null capture result gives a null bitmap.
            return screenCapture?.asBitmap()
        }
    }

    /**
     * The defaults let captureBitmap call this with no arguments; windowInfos' default reads
     * displayId, so the two are evaluated in that order.
     */
    private fun obtainExcludeLayers(
        displayId: Int = screenshotPolicy.getDisplayId(),
        windowInfos: List<OplusWindowInfo> = screenshotPolicy.getWindowInfos(displayId)
    ): List<SurfaceControl> {
        return arrayListOf<SurfaceControl>().also { list ->
            val surfaceControls =
                SurfaceControlFilter.collectSurfaces(windowInfos, ::shouldExcludeWindow)
            list.addAll(surfaceControls)
        }
    }

    /**
     * Returns the platform UserHandle, while toUserHandle wraps the same id in the Oplus wrapper
     * for its identifier.
     */
    fun ownerHandle(it: OplusWindowInfo): android.os.UserHandle {
        return UserHandle.of(UserHandle.getUserId(it.userId))
    }

    private fun OplusWindowInfo.toUserHandle(): UserHandle {
        return UserHandle(UserHandle.of(UserHandle.getUserId(userId)))
    }

    /**
     * A null window or one without a surface is never excluded. Windows named with the screenshot
     * prefix and the float assistant window of that type are always excluded. Screenshot popups
     * and the notification shade are excluded only with excludeLayers. System bars are excluded
     * only above API 34 with the hide-system-bar setting on.
     */
    private fun shouldExcludeWindow(windowInfo: OplusWindowInfo?): Boolean {
        if (windowInfo == null) {
            return false
        }
        if (windowInfo.mSurfaceControl == null) {
            return false
        }
        if (windowInfo.windowName.startsWith("com.oplus.screenshot")) {
            return true
        }
        if (windowInfo.windowName == "com.oplus.floatassistant" &&
            windowInfo.type == 2314
        ) {
            return true
        }
        if (excludeLayers) {
            if (windowInfo.packageName == "com.oplus.screenshot" &&
                windowInfo.windowName.startsWith("PopupWindow:")
            ) {
                return true
            }
            if (windowInfo.packageName == "com.android.systemui" &&
                windowInfo.windowName == NOTIFICATION_SHADE
            ) {
                return true
            }
        }
        // The setting is read only when the version check passes, since && short-circuits.
        val canHideSystemBar = !AndroidVersion.isAtMost(34) &&
                SettingDataManager.getInstance().isScreenshotHideSystemBar()
        if (canHideSystemBar) {
            val isSystemBarWindow =
                windowInfo.type == android.view.WindowManager.LayoutParams.TYPE_STATUS_BAR ||
                        windowInfo.type == WindowManager.LayoutParams.TYPE_NAVIGATION_BAR ||
                        windowInfo.type == WindowManager.LayoutParams.TYPE_NAVIGATION_BAR_PANEL
            if (isSystemBarWindow) {
                return true
            }
        }

        return false
    }

    /**
     * Both capture paths pass this value as their uid, choosing it by whether the version is at
     * least 35.
     */
    private fun getCaptureUid(): Long {
        return if (VersionCheck.isAtLeast(35)) {
            -221L
        } else {
            -220L
        }
    }

    fun createBundle(): Bundle {
        return Bundle()
    }

    /**
     * Read-only views of the state set in attach, used by the log line there.
     */
    fun getWindowInfo(): OplusWindowInfo? {
        return windowInfo
    }

    fun isProfileManaged(): Boolean {
        return profileManaged
    }

    companion object {
        private const val TAG = "OplusLanreVanV"

        private const val NOTIFICATION_SHADE = "NotificationShade"
    }
}
