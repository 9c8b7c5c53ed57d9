package app.ocr4

import android.content.Context
import android.graphics.Bitmap
import java.io.File

/**
 * Saves the super text debug data (source image, recognised text) in the app's files.
 */
object DataFileUtils {
    private const val DIR = "supertext"

    fun getDataPath(context: Context, suffix: String, extension: String): String {
        val dir = File(context.filesDir, DIR).apply { mkdirs() }
        return File(dir, "${System.currentTimeMillis()}$suffix.$extension").path
    }

    fun saveBitmap(bitmap: Bitmap, path: String) {
        File(path).outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }

    fun saveText(text: String, path: String) {
        File(path).writeText(text)
    }
}
