/*
 * Both getters go through SoundPlayer's shared cache, which creates an entry on the first request.
 */
package sound

/**
 * 截屏使用的音效: 普通截屏音与不受静音影响的强制拍摄音
 */
object CaptureSounds {
    @JvmStatic
    fun captureSound(): Sound = SoundPlayer.get(Sound.SoundEffect.CAPTURE)

    @JvmStatic
    fun forceCaptureSound(): Sound = SoundPlayer.get(Sound.SoundEffect.CAMERA)
}
