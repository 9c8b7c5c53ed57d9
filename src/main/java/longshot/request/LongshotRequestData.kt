/*
 * Holds the inputs of one capture. The slice cache and the renderer built on it are created lazily
 * from those inputs.
 */
package longshot.request

import android.graphics.Bitmap
import app.device.utils.BitmapUtils
import app.longshot.uihook.LongshotUiCallback
import app.scroll.preview.ScrollPreviewPainter
import app.slices.ScrollScreenCache
import screenshot.render.ShotPainter

/**
 * [LongshotRequestData] 截图请求数据类，包含了启动截图所需的核心参数。
 *
 * 核心属性：
 * - [splashBitmap]：截图前的画面快照，可为空。
 * - [invoker]：请求对应的 UI 状态回调。
 *
 * 延迟加载属性：
 * - [bitmapHolder]：图片切片缓存，存在 [splashBitmap] 时会先放入它。
 * - [renderer]：基于 [bitmapHolder] 绘制拼接快照的绘图器。
 */
data class LongshotRequestData(
    val splashBitmap: Bitmap?,
    val invoker: LongshotUiCallback,
    val readyCallback:ShotPainter.StitchReadyCallback? = null
) {
    /**
     * Created once, on first access, and only then is the splash bitmap added as a slice, if
     * present.
     */
    val bitmapHolder by lazy {
        ScrollScreenCache().apply { splashBitmap?.let { addSplashSlice(it) } }
    }
    /**
     * Accessing the renderer forces the cache to be built first.
     */
    val renderer by lazy { ScrollPreviewPainter(bitmapHolder) }

    fun recycleSplashBitmap() {
        BitmapUtils.recycleBitmap(splashBitmap)
    }

    fun toMap(): Map<String, Any?> {
        // Only the splash bitmap is exported; invoker and readyCallback are left out.
        return mapOf(
            "splashScreenBitmap" to splashBitmap,
        )
    }
}
