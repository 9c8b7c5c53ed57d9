/*
 * Writes a saved screenshot's width, height and capture time into its EXIF tags. writeExif opens
 * the file by path when the media provider reports a writable one, and otherwise through a
 * read-write descriptor from the resolver. The private write extension then sets the tags and
 * saves them.
 */
package app.capture5

import android.content.ContentResolver
import android.media.ExifInterface
import android.net.Uri
import android.provider.MediaStore
import java.time.format.DateTimeFormatter
import screenshot.info2.ImageTimeInfo

/**
 * 写入截图文件的 EXIF 信息: 尺寸与拍摄时间
 */
object ExifHelper {
    /**
     * EXIF dates use colons in the date part, as in yyyy:MM:dd HH:mm:ss.
     */
    private val exifDateFormat = DateTimeFormatter.ofPattern("yyyy:MM:dd HH:mm:ss")

    @JvmStatic
    fun writeExif(resolver: ContentResolver, uri: Uri, width: Int, height: Int, imageTime: ImageTimeInfo) {
        // the file's own path when the media provider gives one (a descriptor is not always dup-able), else its descriptor
        val path = resolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        }?.takeIf { java.io.File(it).canWrite() }
        if (path != null) {
            ExifInterface(path).write(width, height, imageTime)
        } else {
            // If the resolver gives no descriptor, nothing is written.
            resolver.openFileDescriptor(uri, "rw")?.use { ExifInterface(it.fileDescriptor).write(width, height, imageTime) }
        }
    }

    private fun ExifInterface.write(width: Int, height: Int, imageTime: ImageTimeInfo) {
        setAttribute(ExifInterface.TAG_IMAGE_WIDTH, width.toString())
        setAttribute(ExifInterface.TAG_IMAGE_LENGTH, height.toString())
        val time = imageTime.zonedDateTime
        setAttribute(ExifInterface.TAG_DATETIME, exifDateFormat.format(time))
        setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, exifDateFormat.format(time))
        // saveAttributes writes every tag set above to the file in one pass.
        saveAttributes()
    }
}
