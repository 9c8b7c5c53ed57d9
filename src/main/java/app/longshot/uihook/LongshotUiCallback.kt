/*
 * Declares the callbacks the longshot service layer calls on the UI: service ready, data updated
 * after window changes, capture ended with a reason code, and save finished, which does nothing by
 * default.
 */
package app.longshot.uihook

import android.graphics.Bitmap
import android.net.Uri
import screenshot.info2.ImageFileInfo

/**
 * UI提供给底层回调接口
 */
interface LongshotUiCallback {

    /**
     * 底层服务数据已准备好。
     */
    fun onScrollServiceReady()

    /**
     * 系统窗口改变后更新长截屏数据
     */
    fun onLanreVanUpdate()

    /**
     * 底层服务长截屏结束
     * @param exitReason 结束原因
     */
    fun onLanreVanEnd(exitReason: Int)

    /**
     * 保存长截图完成
     */
    fun onSaveCaptureComplete(
        imageFileInfo: ImageFileInfo?, thumbUri: Uri?, errorCode: Int, bitmap: Bitmap?
    ) = Unit

    companion object
}
