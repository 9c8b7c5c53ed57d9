package app.res.ids2

import android.content.Context
import android.media.AudioManager
import android.telephony.TelephonyManager
import com.oplus.screenshot.version.AndroidVersion

/**
 * @fun 　静音模式检测
 */
object  SilentModeDetector {

    /**
     * Whether the ringer is in silent or vibrate mode
     */
    private fun isRingerSilent(context: Context): Boolean {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return false
        val ringerMode = audioManager.ringerMode
        return ringerMode == AudioManager.RINGER_MODE_SILENT || ringerMode == AudioManager.RINGER_MODE_VIBRATE
    }

    /**
     * Later than API 30 only the ringer mode is checked.
     * Otherwise an off-hook call also counts as mute, then the ringer mode is checked.
     */
    @JvmStatic
    fun isMuteMode(context: Context): Boolean {
        if (AndroidVersion.isLaterThan(30)) {
            return isRingerSilent(context)
        }
        val telephonyService = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager ?: return false
        if (TelephonyManager.CALL_STATE_OFFHOOK == telephonyService.callState) {
            return true
        }
        return isRingerSilent(context)
    }

}
