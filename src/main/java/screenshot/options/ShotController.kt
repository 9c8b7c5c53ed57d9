package screenshot.options

import android.content.ComponentName
import app.capture.json.LanreVanItem

/**
 * 控制面板：可触发的动作
 */
interface ShotController : ShotProvider {
    fun isCapturing(): Boolean = false
    fun bind(target: ComponentName)
    fun select(kind: String): ShotProvider
    fun apply(pack: LanreVanItem)
}
