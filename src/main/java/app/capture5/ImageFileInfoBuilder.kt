/*
 * Collects a screenshot file's naming and storage options through chained setters and turns them
 * into an ImageFileInfoImpl. build uses the given capture time, or the current one from
 * CaptureTimes. It names the file prefix_time, adds the encrypted component name when there is
 * one, and appends the format's extension. It then picks the save directory and storage uri for
 * the format.
 */
package app.capture5

import android.content.ComponentName
import android.content.Context
import android.text.TextUtils
import screenshot.info2.ImageFileInfoImpl
import screenshot.info2.ImageFormat
import screenshot.info2.ImageTimeInfo

class ImageFileInfoBuilder {

    private var format = ImageFormat.DEFAULT
    private var forceUsePictures = false
    private var subDir: String? = null

    private var prefix: String = "Screenshot"
    private var captureTime: ImageTimeInfo? = null
    private var component: ComponentName? = null

    fun build(context: Context): ImageFileInfoImpl {
        // Without a set time, each call to build takes a fresh capture time.
        val time = captureTime ?: CaptureTimes.getCaptureTime()
        // For example, prefix Screenshot and a formatted time T give the main name Screenshot_T.
        val mainName = String.format("%s_%s", prefix, time.formattedTimeString)
        val encryptName = EncryptUtils.encryptComponentName(component)
        val fileName = buildFileName(mainName, encryptName, format.extension)
        // PDF files get an empty path. Other formats get the screenshot save directory chosen from
        // forceUsePictures and subDir.
        val filePath = if (format == ImageFormat.PDF) "" else ScreenshotDirs.getSaveDir(forceUsePictures, subDir)
        val uri = MediaUriResolver.getStorageUri(context, format)
        return ImageFileInfoImpl(
            fileName,
            filePath,
            uri,
            time,
            component,
            format
        )
    }

    fun setCaptureTime(captureTime: ImageTimeInfo?): ImageFileInfoBuilder {
        this.captureTime = captureTime
        return this
    }

    fun setPrefix(prefix: String?): ImageFileInfoBuilder {
        // A null or empty prefix keeps the current one, which starts as Screenshot.
        if (prefix != null && prefix.isNotEmpty()) {
            this.prefix = prefix
        }
        return this
    }

    fun setForceUsePictures(forceUsePictures: Boolean): ImageFileInfoBuilder {
        this.forceUsePictures = forceUsePictures
        return this
    }

    fun setFormatId(formatId: Int): ImageFileInfoBuilder {
        format = ImageFormat.fromId(formatId)
        return this
    }

    fun setFormat(format: ImageFormat): ImageFileInfoBuilder {
        this.format = format
        return this
    }

    fun setSubDir(subDir: String?): ImageFileInfoBuilder {
        this.subDir = subDir
        return this
    }

    fun setComponent(encode: String?): ImageFileInfoBuilder {
        // An empty string leaves the component unchanged. A string that does not unflatten sets it
        // to null, because unflattenFromString returns null.
        if (encode != null && encode.isNotEmpty()) {
            val componentName: ComponentName? = ComponentName.unflattenFromString(encode)
            component = componentName
        }
        return this
    }

    companion object {
        private fun buildFileName(baseName: String, packageName: String?, extension: String): String {
            val builder =
                StringBuilder(baseName)

            // The encrypted name is added only when it is non-empty, so with no component the name
            // is Screenshot_T followed directly by the extension.
            if (!TextUtils.isEmpty(packageName)) {
                builder.append("_").append(packageName)
            }
            builder.append(extension)
            return builder.toString()
        }
    }
}
