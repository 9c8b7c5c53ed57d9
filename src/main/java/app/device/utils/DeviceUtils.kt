/*
 * Answers device and display questions: corner radius, flip, pad and unfolded state, split screen,
 * orientation, power saving, layout direction and embedded activity mode. The answers come from
 * resources, system settings and platform managers. isPhoneLayout and isPortraitPhone build on
 * isPad and isUnfolded, and isUnfolded defers to isFlipDevice, so a flip device never counts as
 * unfolded. getScreenCornerRadius, isInMultiWindowMode and isSuperPowerSaveMode catch failures,
 * log them and fall back to a default.
 */
package app.device.utils

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Process
import android.text.TextUtils
import android.view.View
import androidx.window.embedding.ActivityEmbeddingController
import app.res.ids2.DimenResIds
import app.result.Failure
import app.result.Outcome
import app.result.Success
import app.settings.BooleanSettings
import app.settings.DeviceCategory
import app.settings.SettingsKey
import com.oplus.screenshot.version.AndroidVersion
import com.oplus.splitscreen.OplusSplitScreenManager
import com.oplus.wrapper.os.UserHandle
import log.LogHub
import java.util.Locale

object DeviceUtils {

    /**
     * 获取屏幕圆角的最小值
     */
    @JvmStatic
    fun getScreenCornerRadius(context: Context): Int {
        // This dimension resource is the result when the setting is empty or its first value
        // cannot be parsed.
        var minRadius =
            context.resources.getDimensionPixelSize(DimenResIds.default_system_radius)
        val radiusProperty = BooleanSettings.DISPLAY_RC_SIZE.value()
        LogHub.verbose("DeviceUtils") { "radiusProperty:$radiusProperty" }
        // The setting holds comma-separated integers and the smallest wins, so "12,8,10" gives 8.
        // Parsing stops at the first bad entry and keeps the lowest value seen so far, so "12,x,4"
        // gives 12 and logs an error.
        if (!TextUtils.isEmpty(radiusProperty)) {
            val splits = radiusProperty
                .split(",").toTypedArray()
            val outcome: Outcome<Unit> = try {
                var lowest = Int.MAX_VALUE
                for (i in splits.indices) {
                    val radius = splits[i].toInt()
                    if (radius < lowest) {
                        minRadius = radius
                        lowest = radius
                    }
                }
                Success(Unit)
            } catch (e: Throwable) {
                Failure(e)
            }
            outcome.onFailure {
                LogHub.error("DeviceUtils", "getScreenCornerRadius ERROR:$it")
            }
        }
        LogHub.debug("DeviceUtils") { "minRadius:$minRadius" }
        return minRadius
    }

    @JvmStatic
    fun isFlipDevice(context: Context): Boolean {
        return DeviceCategory.SCREEN_FLIP_FLAMINGO.matches(context) ||
                DeviceCategory.SCREEN_FLIP_DEVICE.matches(context)
    }

    @JvmStatic
    fun isPhoneLayout(context: Context): Boolean {
        // A phone layout means neither a pad nor an unfolded device. A flip device passes because
        // isUnfolded reports false for it.
        return !isPad(context) && !isUnfolded(context)
    }

    /**
     * Reads split-screen mode from OplusSplitScreenManager and returns false if the call throws.
     */
    @JvmStatic
    fun isInMultiWindowMode(): Boolean {
        var isInMultiWindow = false
        val outcome: Outcome<Unit> = try {
            isInMultiWindow = OplusSplitScreenManager.getInstance().isInSplitScreenMode
            LogHub.debug("DeviceUtils") { "isInMultiWindowMode:$isInMultiWindow" }
            Success(Unit)
        } catch (e: Throwable) {
            Failure(e)
        }
        outcome.onFailure {
            LogHub.debug("DeviceUtils") { "get multiWindowMode error:$it" }
        }
        return isInMultiWindow
    }

    @JvmStatic
    fun isPortraitPhone(configuration: Configuration?, context: Context): Boolean {
        // A null configuration gives false, since its orientation then never equals portrait.
        return (configuration?.orientation == Configuration.ORIENTATION_PORTRAIT && isPhoneLayout(
            context
        ))
    }

    /**
     * Reads the super power save setting for the user running this process, defaulting to 0. Only
     * the value 1 counts as on, and a failed read also gives false.
     */
    @JvmStatic
    fun isSuperPowerSaveMode(context: Context): Boolean {
        var mode = 0
        runCatching {
            mode = SettingsKey.SUPER_POWER_SAVE_MODE.getIntForUser(
                context.contentResolver, 0, UserHandle(Process.myUserHandle()).identifier
            )
        }.onFailure {
            LogHub.warn("DeviceUtils", it.message.toString())
        }
        return mode == 1
    }

    @JvmStatic
    fun isPad(context: Context): Boolean {
        return DeviceCategory.DEVICE_CATEGORY_PAD.matches(context)
    }

    @JvmStatic
    fun isUnfolded(context: Context): Boolean {
        // Flip devices count as not unfolded before the folding mode setting is even read.
        // Otherwise only SYSTEM_FOLDING_MODE equal to 1 means unfolded, with 0 assumed when unset.
        val isFlipDevice = isFlipDevice(context)
        if (isFlipDevice) {
            return false
        }
        val foldingMode =
            SettingsKey.SYSTEM_FOLDING_MODE.getInt(context.contentResolver, 0)
        LogHub.infoWithSubTag("DeviceUtils", "isUnfold", "SYSTEM_FOLDING_MODE_KEYS=$foldingMode")
        return foldingMode == 1
    }

    @JvmStatic
    fun isRtlLayout(): Boolean {
        // The direction comes from the default locale, not from any view or configuration, so a
        // layout direction set elsewhere does not change the answer.
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL
    }

    /**
     * Only an Activity can answer; any other context gives false. Before API 33 the check looks
     * for a fixed marker in the configuration's string form. From API 33 on it asks
     * ActivityEmbeddingController whether the activity is embedded.
     */
    @JvmStatic
    fun isSettingsNavMode(context: Context): Boolean {
        if (context !is Activity) {
            LogHub.info("DeviceUtils", "isSettingsNavMode: only support activity context")
            return false
        }
        var check: Boolean
        if (AndroidVersion.isEarlierThan(33)) {
            val config = context.resources.configuration
            check = config?.toString()?.contains("oplus-magic-windows") ?: false
            LogHub.debug("DeviceUtils") { "isSettingsNavMode: check[S] $check" }
        } else {
            val splitController = ActivityEmbeddingController.getInstance(context)
            check = splitController.isActivityEmbedded(context)
            LogHub.debug("DeviceUtils") { "isSettingsNavMode: check[T] $check" }
        }
        return check
    }

}
