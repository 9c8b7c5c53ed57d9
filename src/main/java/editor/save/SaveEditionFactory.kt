/*
 * Entry point for saving an edited bitmap. create wraps the bitmap, format and optional ImageInfo
 * in a Builder, whose save hands a new SaveEditionRequest to a fresh SaveEditionLauncher, and
 * deleteTempUri removes a capture through the screenshot saver.
 */
package editor.save

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import app.capture5.SaverInvokerHelper
import app.editor.ImageInfo
import screenshot.info2.ImageFormat

object SaveEditionFactory {

    @JvmStatic
    fun deleteTempUri(uri: Uri?) {
        // A null Uri is ignored.
        if (uri == null) return
        SaverInvokerHelper.getScreenshotSaver().deleteCapture(uri)
    }

    @JvmStatic
    fun create(
        bitmap: Bitmap,
        fileFormat: ImageFormat?,
        options: ImageInfo?
    ): Builder = Builder(bitmap, fileFormat, options)

    class Builder(
        private val bitmap: Bitmap,
        private val fileFormat: ImageFormat?,
        private val options: ImageInfo?
    ) {
        // Stays null unless setCallback is called before save, and in that case the saved Uri is
        // not delivered anywhere.
        private var callback: ((Uri) -> Unit)? = null

        fun setCallback(callback: (Uri) -> Unit): Builder = apply {
            this.callback = callback
        }

        fun save(context: Context, recycleAfterSave: Boolean) {
            val request =
                SaveEditionRequest(
                    bitmap,
                    fileFormat,
                    options,
                    callback
                )
            SaveEditionLauncher(context).save(request, recycleAfterSave)
        }
    }
}
