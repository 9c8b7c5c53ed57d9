/*
 * Decides whether the screenshot feature may use split mode, parallel mode or neither. The
 * confidentiality gate runs first, then an optional big-screen requirement, then the live window
 * state. Each outcome is logged and returned as one of three mode strings.
 */
package app.device.utils

import android.content.Context
import app.settings.DeviceCategory
import app.settings.FeatureFlag
import com.oplus.splitscreen.OplusSplitScreenManager
import log.LogHub

object BigScreenFeatureUtils {
    private const val TAG = "BigScreenFeatureUtils"
    private const val SCREENSHOT_MODE_SPLIT = "split_mode"
    private const val SCREENSHOT_MODE_PARALLEL = "parallel_mode"
    private const val UNSUPPORTED_MODE = "unsupported_mode"

    @JvmStatic
    fun isSplitScreenEnabled(context: Context): Boolean {
        return isConfidentialSplitEnabled(context)
    }

    @JvmStatic
    fun isConfidentialSplitEnabled(context: Context): Boolean {
        // With the CHECK_CONFIDENTIAL flag off, the device property is never read and splitting
        // counts as allowed.
        if (!FeatureFlag.CHECK_CONFIDENTIAL.isEnabled()) {
            return true
        }
        val result = DeviceCategory.PROPERTY_VERSION_CONFIDENTIAL.isEnabled(context)
        LogHub.infoWithThrowable(TAG, "getEnableSplitScreen: $result")
        return result
    }

    @JvmStatic
    fun getSupportSplitScreenshotMode(context: Context): String {
        if (!isConfidentialSplitEnabled(context)) {
            LogHub.infoWithThrowable(TAG, "getSupportSplitScreenshotMode: unsupported")
            return UNSUPPORTED_MODE
        }

        // A phone that is neither a pad nor unfolded is rejected only while
        // SPLIT_SCREENSHOT_CHECK_BIG_SCREEN is on. With that flag off, it falls through to the
        // mode checks.
        if (!DeviceUtils.isPad(context) &&
            !DeviceUtils.isUnfolded(context) &&
            FeatureFlag.SPLIT_SCREENSHOT_CHECK_BIG_SCREEN.isEnabled()
        ) {
            LogHub.warnWithThrowable(TAG, "getSupportSplitScreenshotMode: is not big screen")
            return UNSUPPORTED_MODE
        }

        // Split screen is tested before parallel or multi-window, so a device in both states
        // reports split_mode.
        if (OplusSplitScreenManager.getInstance().isInSplitScreenMode()) {
            LogHub.infoWithThrowable(TAG, "getSupportSplitScreenshotMode: is split mode")
            return SCREENSHOT_MODE_SPLIT
        }

        if (ParallelUtils.isParallelMode() || DeviceUtils.isInMultiWindowMode()) {
            LogHub.infoWithThrowable(TAG, "getSupportSplitScreenshotMode: is parallel mode")
            return SCREENSHOT_MODE_PARALLEL
        }

        LogHub.infoWithThrowable(
            TAG,
            "getSupportSplitScreenshotMode:end mode, unsupported"
        )

        // This is reached when the device passes both gates but is in neither split nor parallel
        // or multi-window state.
        return UNSUPPORTED_MODE
    }
}
