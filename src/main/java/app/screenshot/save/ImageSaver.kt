/*
 * Ties saving to one ScreenshotType. save hands a request Bundle and an optional callback to the
 * saver module on this instance's IO scope. createCaptureFile wraps file info in a FileData of
 * that same type.
 */
package app.screenshot.save

import android.os.Bundle
import app.scheduler.ScreenshotSaverModule
import app.screenshot.util.FileData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import screenshot.info2.ImageFileInfo
import screenshot.info2.ScreenshotType
import screenshot.scene.hook.ImageSaveCallback

@Suppress("DEPRECATION")
class ImageSaver(
    private val saveMode: ScreenshotType
) {

    private val scope = CoroutineScope(Dispatchers.IO)

    fun save(args: Bundle, callback: ImageSaveCallback?) {
        ScreenshotSaverModule.module.handleRequest(scope, saveMode, args, callback)
    }

    /**
     * @param imageFileInfo 图片文件生成信息。
     */
    fun createCaptureFile(imageFileInfo: ImageFileInfo?): FileData? {
        // Null info gives null, and no FileData is created.
        if (imageFileInfo == null) {
            return null
        }
        return FileData(saveMode, imageFileInfo)
    }
}
