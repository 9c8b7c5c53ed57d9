/*
 * Decides, for a screenshot request, whether to show a pencil guide and which kind, returning 0, 1
 * or 2. tryShowPencilGuide first checks the Android version, the stored quick-tips flag and the
 * pencil connect setting. It then picks the stylus or pencil path by the connected pencil's name,
 * which is read from a content provider. Both paths run the shared rejection checks, and when they
 * accept they record the quick-tips flag through UserGuideDataManager.
 */
package app.guide

import android.content.Context
import android.net.Uri
import android.os.Build
import app.device.utils.BigScreenFeatureUtils
import app.device.utils.DeviceUtils
import app.guide3.UserGuideDataManager
import request.ScreenshotRequest
import app.screenshot.util.LockScreenUtil
import app.settings.BooleanSettings
import app.settings.DeviceCategory
import app.settings.SettingsKey
import com.oplus.screenshot.version.AndroidVersion
import log.LogHub
import log.ext.info
import screenshot.extend.isWideAspect

internal object PencilGuideUtils {
    private const val TAG = "PencilGuideUtils"

    /**
     * BUILD_PROJECT_NAME must match one of these entries exactly, or the DunHuang path stays
     * disabled.
     */
    private val supportedProjects = setOf(
        "24921", "24971",
        "24922", "24972",
        "24924", "24926", "24976",
        "25922", "25923", "25921", "25925", "25971", "25972",
        "25973", "25974"
    )

    /**
     * Computed once on first use and cached, so later changes to the project name setting are not
     * seen.
     */
    private val dunHuangEnabled = lazy {
        isSupportedProject()
    }

    fun isDunHuangEnabled(): Boolean {
        return dunHuangEnabled.value
    }

    @JvmStatic
    fun isSupportedProject(): Boolean {
        val deviceName: String = BooleanSettings.BUILD_PROJECT_NAME.value
        return supportedProjects.contains(deviceName)
    }

    @JvmStatic
    fun isPencilConnected(context: Context): Boolean {
        // A null content resolver counts as not connected.
        context.contentResolver?.let {
            val state = SettingsKey.PENCIL_CONNECT.getInt(it)
            // Only a stored value of 2 counts as connected, and the value is logged either way.
            return (state == 2).also {
                LogHub.systemLogger(true).info(TAG, "checkPencilConnect: connect state = $state")
            }
        }
        return false
    }

    @JvmStatic
    fun isStylusDoubleClick(source: String): Boolean {
        return source == "StylusDoubleClick"
    }

    @JvmStatic
    fun shouldRejectShowGuide(request: ScreenshotRequest): Boolean {
        val context = request.service
        // The checks run in order, the first failing one rejects, and each logs its reason.
        if (!BigScreenFeatureUtils.isSplitScreenEnabled(context)) {
            LogHub.infoSubTag(TAG, "rejectShowGuide: not allowed models.")
            return true
        }
        if (LockScreenUtil.isInLockScreen(request.service, request.component)) {
            LogHub.infoSubTag(TAG, "rejectShowGuide: not show in keyGuard")
            return true
        }
        if (!request.isSupported) {
            LogHub.infoSubTag(TAG, "rejectShowGuide: should wait pass DeviceProvisioned")
            return true
        }
        // A wide aspect rejects only together with a phone layout; either one alone passes.
        if (context.isWideAspect() && DeviceUtils.isPhoneLayout(context)) {
            LogHub.infoSubTag(TAG, "rejectShowGuide: not show in PhoneLandScape")
            return true
        }
        return false
    }

    @JvmStatic
    fun isTouchStylusModel(context: Context): Boolean {
        return DeviceCategory.TOUCH_STYLUS_MODEL.isEnabled(context)
    }

    @JvmStatic
    fun getPencilDeviceName(context: Context): String {
        val uri = Uri.parse("content://com.oplus.ipemanager.provider/string/local_config/sp_key_pencil_device_name/")
        // A null cursor, an empty cursor, a missing column or a null value all end as an empty
        // name, and the cursor is closed before the method returns.
        context.contentResolver.query(uri, null, null, null, null)?.let { cursor ->
            val name = if (cursor.moveToNext()) {
                cursor.getColumnIndex("SP_COLUMN_NAME").takeIf { it >= 0 }?.let { columnIndex ->
                    cursor.getString(columnIndex)
                }
            } else {
                ""
            }
            cursor.close()
            return name ?: ""
        }
        return ""
    }

    @JvmStatic
    private fun isDunHuangPencil(context: Context): Boolean {
        // Both the cached project check and a readable pencil name are required, and either
        // failing returns false.
        if (!isDunHuangEnabled()) {
            LogHub.infoSubTag(TAG, "isDunHuangPencil:not enable dunhuang  ")
            return false
        }
        val deviceName = getPencilDeviceName(context)
        if (deviceName.isEmpty()) {
            LogHub.errorSubTag(TAG, "isDunHuangPencil: not get pencil name")
            return false
        }
        LogHub.infoSubTag(TAG, "isMultiPencil: with pencil $deviceName and ${isDunHuangEnabled()}")
        // The first three names are compared ignoring case, while the remaining five must match
        // exactly, including case.
        return deviceName.equals("oppo pencil 2", true)
                || deviceName.equals("OnePlus Pencil", true)
                || deviceName.equals("OnePlus Stylo R", true)
                || deviceName.equals("GreenLand Pencil", false)
                || deviceName.equals("Greenland-O Pencil", false)
                || deviceName.equals("OPPO Pencil 2 (Type-C)", false)
                || deviceName.equals("OPPO Pencil 2R", false)
                || deviceName.equals("OnePlus Pad Go 2 Stylo", false)
    }

    /**
     * Returns true if the guide must not be shown.
     */
    @JvmStatic
    fun tryShowQuickScreenshotGuide(request: ScreenshotRequest): Boolean {
        val context = request.service
        // A stylus double-click source rejects the guide but still records the quick-tips flag,
        // unlike the other rejections here.
        if (isStylusDoubleClick(request.source)) {
            LogHub.infoSubTag(TAG, "rejectShowGuide: is quick screenshot")
            UserGuideDataManager.getInstance(request.service).setGuidePencilQuickTips(true)
            return true
        }
        if (isTouchStylusModel(context)) {
            LogHub.infoSubTag(TAG, "rejectShowGuide: not show with touch stylus")
            return true
        }
        // The shared rejection checks run only after the double-click and touch-stylus checks have
        // passed.
        return shouldRejectShowGuide(request)
    }

    @JvmStatic
    fun tryShowStylusFullScreenGuide(request: ScreenshotRequest): Int {
        // This stylus path skips the double-click and touch-stylus checks that the pencil path
        // applies.
        if (shouldRejectShowGuide(request)) {
            LogHub.systemLogger(true).info(TAG, "tryToShowPencilFullScreenGuide: reject")
            return 0
        }
        // The flag is written only when the guide is accepted, just before returning 2.
        UserGuideDataManager.getInstance(request.service).setGuidePencilQuickTips(true)
        return 2
    }

    @JvmStatic
    fun tryShowPencilFullScreenGuide(request: ScreenshotRequest): Int {
        // A true result from tryShowQuickScreenshotGuide means reject and gives 0; otherwise the
        // flag is recorded and 1 is returned.
        if (tryShowQuickScreenshotGuide(request)) {
            LogHub.systemLogger(true).info(TAG, "tryToShowPencilFullScreenGuide: reject")
            return 0
        }
        UserGuideDataManager.getInstance(request.service).setGuidePencilQuickTips(true)
        return 1
    }

    /**
     * Show pencil guide
     * return value:
     * 0 - not show pencil guide
     * 1 - show pencil full screen guide
     * 2 - show stylus full screen guide
     */
    @JvmStatic
    fun tryShowPencilGuide(request: ScreenshotRequest): Int {
        // Each of these three early checks returns 0 without writing the quick-tips flag.
        if (AndroidVersion.isEarlierThan(Build.VERSION_CODES.TIRAMISU)) {
            LogHub.noticeSubTag(TAG, "tryToShowPencilGuide: Panel not displayed below AndroidT version")
            return 0
        }
        if (UserGuideDataManager.getInstance(request.service.applicationContext).isPencilQuickTipsShown()) {
            LogHub.infoSubTag(TAG, "tryToShowPencilGuide: pencil quick tips is already show")
            return 0
        }
        if (!isPencilConnected(request.service)) {
            LogHub.infoSubTag(TAG, "tryToShowPencilGuide: not connect pencil")
            return 0
        }
        // For example, on Android T or later, with tips not yet shown, connect state 2, the
        // project in supportedProjects and a matching pencil name, the stylus path runs and
        // returns 2 unless rejected. Any other name goes to the pencil path instead.
        return if (isDunHuangPencil(request.service.applicationContext)) {
            tryShowStylusFullScreenGuide(request)
        } else {
            tryShowPencilFullScreenGuide(request)
        }
    }
}
