/*
 * Saves a bitmap and a text string as two data files. DataFileUtils builds each path from the
 * context, a suffix and an extension. The bitmap is written before the text.
 */
package app.ocr4

import android.content.Context
import android.graphics.Bitmap

object StaticImageSaver {
    fun saveStaticData(context: Context, bitmap: Bitmap, text: String) {
        val staticSrcDataPath = DataFileUtils.getDataPath(
            context,
            "_static_src",
            "jpg"
        )
        DataFileUtils.saveBitmap(bitmap, staticSrcDataPath)
        val staticOcrDataPath = DataFileUtils.getDataPath(
            context,
            "_static_ocr",
            "text"
        )
        DataFileUtils.saveText(text, staticOcrDataPath)
    }
}
