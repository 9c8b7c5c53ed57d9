/*
 * Maps each saved-image format to its extension, MIME type and Bitmap compression format; fromId
 * falls back to DEFAULT for any id outside the ordinals, such as -1 or 9.
 */
package screenshot.info2

import android.graphics.Bitmap

/**
 * 截图保存的文件格式, ordinal 作为 id 在进程间传递
 */
enum class ImageFormat(
    val extension: String,
    val mimeType: String,
    val compressFormat: Bitmap.CompressFormat
) {
    DEFAULT(".png", "image/png", Bitmap.CompressFormat.PNG),
    PNG(".png", "image/png", Bitmap.CompressFormat.PNG),
    JPEG(".jpg", "image/jpeg", Bitmap.CompressFormat.JPEG),
    PDF(".pdf", "application/pdf", Bitmap.CompressFormat.JPEG);

    /**
     * Returns DEFAULT's type, image/png, whatever the receiver.
     */
    fun defaultMimeType(): String = DEFAULT.mimeType

    companion object {
        @JvmStatic
        fun fromId(id: Int): ImageFormat = entries.getOrElse(id) { DEFAULT }
    }
}
