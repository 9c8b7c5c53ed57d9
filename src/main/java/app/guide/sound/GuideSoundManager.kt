/*
 * Singleton holding the guide screen's capture sound effect. load creates the Sound and loads its
 * assets on an IO coroutine, and stopWhenSoundDisabled plays it only when the GLOBAL_DELETE_SOUND
 * setting (default 1) is non-zero and the device is not in mute mode.
 */
package app.guide.sound

import android.content.Context
import app.device.utils.AndroidFactory
import app.res.ids2.SilentModeDetector
import app.settings.SettingsKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import sound.Sound

/**
 * 截屏选区引导界面的音效控制器
 */
object GuideSoundManager {

    val instance: GuideSoundManager
        get() = this

    private var controller: Sound? = null
    val soundController: Sound?
        get() = AndroidFactory.run { controller }

    fun load(context: Context) {
        controller = Sound(Sound.SoundEffect.CAPTURE)
        CoroutineScope(Dispatchers.IO).launch { soundController?.load(context.assets) }
    }

    fun stopWhenSoundDisabled(context: Context) {
        if (SettingsKey.GLOBAL_DELETE_SOUND[context.contentResolver, 1] != 0 && !SilentModeDetector.isMuteMode(context)) {
            soundController?.playEffect()
        }
    }

    fun release() {
        // Returns early when nothing is loaded; the field is cleared before the background
        // release, so later plays find null.
        val volController = soundController ?: return
        controller = null
        CoroutineScope(Dispatchers.IO).launch {
            volController.release()
        }
    }

}
