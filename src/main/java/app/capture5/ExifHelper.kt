package app.capture5

import android.content.ContentResolver
import android.media.ExifInterface
import android.net.Uri
import java.time.format.DateTimeFormatter
import screenshot.info2.ImageTimeInfo

/**
 * 写入截图文件的 EXIF 信息: 尺寸与拍摄时间
 */
object ExifHelper {
    private val exifDateFormat = DateTimeFormatter.ofPattern("yyyy:MM:dd HH:mm:ss")

    @JvmStatic
    fun writeExif(resolver: ContentResolver, uri: Uri, width: Int, height: Int, imageTime: ImageTimeInfo) {
        resolver.openFileDescriptor(uri, "rw")?.use { pfd ->
            val exif = ExifInterface(pfd.fileDescriptor)
            exif.setAttribute(ExifInterface.TAG_IMAGE_WIDTH, width.toString())
            exif.setAttribute(ExifInterface.TAG_IMAGE_LENGTH, height.toString())
            val time = imageTime.zonedDateTime
            exif.setAttribute(ExifInterface.TAG_DATETIME, exifDateFormat.format(time))
            exif.setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, exifDateFormat.format(time))
            exif.saveAttributes()
        }
    }
}
