/*
 * Plays haptic feedback for screenshot actions, but only when the haptic feedback setting is 1.
 * resolveVibrateEffect turns a VibrateInfo into a waveform effect id, or null to stay silent.
 * vibrate then prefers the linear motor service with that waveform, falls back to a one-shot on
 * the standard Vibrator, and logs when neither is usable. execVibrate runs this on a
 * Default-dispatcher coroutine so the caller does not wait for it.
 */
package app.screenshot.util

import android.annotation.SuppressLint
import android.content.Context
import android.os.Process
import android.os.VibrationEffect
import android.os.Vibrator
import app.buildinfo.CaptureTiming
import app.settings.DeviceCategory
import app.settings.SettingsKey
import com.oplus.os.LinearmotorVibrator
import com.oplus.os.WaveformEffect
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import log.LogHub

object VibrateUtils2 {

    @JvmField
    val SHORT_VIBRATE_INFO = VibrateInfo(1, false)
    @JvmField
    val MEDIUM_VIBRATE_INFO = VibrateInfo(2, false)
    @JvmField
    val DEVICE_LIMIT_VIBRATE_INFO = VibrateInfo(409, true)

    @JvmStatic
    fun createWaveformBuilder(): WaveformEffect.Builder {
        return WaveformEffect.Builder()
    }

    @JvmStatic
    fun execVibrate(context: Context, info: VibrateInfo = SHORT_VIBRATE_INFO) {
        // A new scope is created for each call and is tied to no lifecycle, so the vibration is
        // not cancelled along with the caller.
        CoroutineScope(Dispatchers.Default).launch {
            val tid = Process.myTid()
            vibrate(context, info)

        }
    }

    @JvmStatic
    fun resolveVibrateEffect(context: Context, info: VibrateInfo): Int? {
        val isHapticFeedback =
            SettingsKey.HAPTIC_FEEDBACK_ENABLED.getInt(context.contentResolver, 0)
        LogHub.debugLazyWithSubTag(
            "VibrateUtils"
        ) { "startVibrate: $isHapticFeedback" }
        // Any value other than 1, including the 0 default passed above, turns vibration off.
        if (isHapticFeedback != 1) {
            return null
        }
        // Device-limited effects fall back to effect 1, the same id as SHORT_VIBRATE_INFO, unless
        // the device is in one of the two listed categories. For example,
        // DEVICE_LIMIT_VIBRATE_INFO resolves to 409 only on those devices and to 1 elsewhere,
        // while MEDIUM_VIBRATE_INFO always resolves to 2.
        if (info.deviceLimit && !DeviceCategory.LUXUN_VIBRATOR.check(context) &&
            !DeviceCategory.OMEGA_C1.check(context)
        ) {
            return 1
        } else {
            return info.waveEffect
        }
    }

    @SuppressLint("WrongConstant")
    @JvmStatic
    fun vibrate(context: Context, info: VibrateInfo) {
        // A null effect means feedback is off, so neither service is queried.
        val waveEffect = resolveVibrateEffect(context, info) ?: return
        val vibratorService = context.getSystemService("linearmotor")
        var linearMotorService: LinearmotorVibrator? = null
        if (vibratorService is LinearmotorVibrator) {
            linearMotorService = vibratorService
        }
        if (linearMotorService != null) {
            LogHub.infoWithThrowable(
                "VibrateUtils",
                "Support linearmotor vibrator. Vibrate with it."
            )
            linearMotorService.vibrate(
                createWaveformBuilder()
                    .setEffectType(waveEffect)
                    .setStrengthSettingEnabled(true).build()
            )
            return
        }
        val vibrator = context.getSystemService("vibrator")
        var vibrateService: Vibrator? = null
        if (vibrator is Vibrator) {
            vibrateService = vibrator
        }
        // The one-shot path ignores the resolved waveform id and uses only the configured duration
        // at default amplitude.
        if (vibrateService != null && vibrateService.hasVibrator()) {
            LogHub.infoWithThrowable("VibrateUtils", "vibrate.")
            vibrateService.vibrate(
                VibrationEffect.createOneShot(
                    CaptureTiming.VIBRATE_TIME.getValue(), VibrationEffect.DEFAULT_AMPLITUDE
                )
            )
            return
        } else if (vibrateService == null) {
            LogHub.warnWithThrowable("VibrateUtils", "fail to get vibrator service.")
            return
        } else {
            LogHub.warnWithThrowable("VibrateUtils", "no vibrator.")
            return
        }
    }

    data class VibrateInfo(val waveEffect: Int, val deviceLimit: Boolean)
}
