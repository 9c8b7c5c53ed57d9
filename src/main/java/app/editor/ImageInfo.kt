package app.editor

import android.content.ComponentName
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.os.UserHandle
import log.LogHub

class ImageInfo {

    /**
     * 编辑页面 Canvas 区域
     */
    val bounds: Rect = Rect()

    /**
     * 编辑页面 Canvas 区域
     */
    val imageRect: RectF = RectF()

    /** Where a finger may draw a new crop frame: the image */
    val dragArea: RectF
        get() = imageRect

    /** The image shown, in whole pixels */
    val imageBounds: Rect
        get() = bounds

    var userHandle: UserHandle? = null
    var componentName: ComponentName? = null

    /**
     * 临时截图保存的文件URI
     */
    var imageUri: Uri? = null
    var thumbnailUri: Uri? = null

    /**
     * 截图流水 ID
     */
    var timestamp: Long? = null

    var selectedFlag: Boolean? = false

    /** 原始截图的URI */
    var originUri: Uri? = null

    /** 是否首次进入编辑 */
    var isFirstEnter: Boolean = true

    /** 是否保存到指定用户(工作空间/锁屏快速编辑) */
    var sourceFlag: Boolean = false

    /** 是否快速进入动画 */
    var fastEnterAnim: Boolean = false

    /** 快速编辑小窗区域 */
    var rectF: RectF? = null

    fun initCanvas(sourceImage: Bitmap) {
        if (sourceImage.isRecycled) {
            LogHub.warningWithSubTag("ImageInfo", "initCanvas", "onSizeChanged bitmap is recycled")
            return
        }

        bounds.set(0, 0, sourceImage.width, sourceImage.height)
        imageRect.set(bounds)
    }

    companion object

}
