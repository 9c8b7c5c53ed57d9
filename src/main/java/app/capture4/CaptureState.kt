/*
 * Holds mutable status for one capture: ready, saved and long-screenshot finish or cancel flags,
 * plus the bitmap and save result. canRelease is true until ready, then only once saved.
 */
package app.capture4

import android.graphics.Bitmap
import app.screenshot.util.FileData

class CaptureState {
    /** 是否完成截屏 */
    @Volatile
    var isReady = false

    /** 是否保存截图 */
    @Volatile
    var isSaved = false

    /** capture截屏 */
    var bitmap: Bitmap? = null

    /** 是否保存原始截屏 */
    var isKeepBitmap = false

    /** 保存文件信息 */
    var saveResult: FileData? = null

    /** 长截屏是否已结束 */
    @Volatile
    var isFinished = false

    /** 长截屏是否被取消 */
    @Volatile
    var isCanceled = false

    val canRelease: Boolean
        get() = !isReady || isSaved
}
