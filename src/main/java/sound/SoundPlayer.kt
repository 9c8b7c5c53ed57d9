/*
 * Keeps one Sound per effect in a concurrent map. start loads the capture and camera effects on
 * the IO dispatcher, get creates entries on demand, and release frees every cached Sound.
 */
package sound

import android.content.Context
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import log.LogHub

/**
 * 截屏音效的加载与释放, 截屏服务创建时加载, 销毁时释放
 */
object SoundPlayer {
    private const val TAG = "SoundPlayer"

    private val sounds = ConcurrentHashMap<Sound.SoundEffect, Sound>()

    @JvmStatic
    fun start(context: Context) {
        val assets = context.applicationContext.assets
        CoroutineScope(Dispatchers.IO).launch {
            for (effect in arrayOf(Sound.SoundEffect.CAPTURE, Sound.SoundEffect.CAMERA)) {
                get(effect).takeIf { it.status == 0 }?.load(assets)
            }
        }
    }

    @JvmStatic
    fun release() {
        LogHub.info(TAG, "release")
        sounds.values.forEach { it.release() }
        // Clearing after release means a later get builds new Sound objects instead of returning
        // ones already released.
        sounds.clear()
    }

    @JvmStatic
    fun get(effect: Sound.SoundEffect): Sound = sounds.getOrPut(effect) { Sound(effect) }
}
