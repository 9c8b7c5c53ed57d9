/*
 * Value implementation of ImageFileInfo. It can be built directly or from a ParcelImageFileInfo,
 * and data-class equality compares all six fields.
 */
package screenshot.info2

import android.content.ComponentName
import android.net.Uri
import com.oplus.screenshot.save.info.ParcelImageFileInfo

data class ImageFileInfoImpl(
    override val name: String,
    override val relativePath: String,
    override val baseUri: Uri,
    override val time: ImageTimeInfo,
    override val topActivity: ComponentName?,
    override val imageFileFormat: ImageFormat,
) : ImageFileInfo {
    /**
     * Copies the six parcel fields positionally, so their order must match the primary
     * constructor.
     */
    constructor(parcelInfo: ParcelImageFileInfo) : this(
        parcelInfo.name,
        parcelInfo.relativePath,
        parcelInfo.baseUri,
        parcelInfo.time,
        parcelInfo.topActivity,
        parcelInfo.imageFileFormat
    )

    /**
     * Replaces the generated string so it begins with the interface name ImageFileInfo instead of
     * the class name, keeping the same field order.
     */
    override fun toString(): String =
        "ImageFileInfo(name=$name, relativePath=$relativePath, baseUri=$baseUri, time=$time, " +
            "topActivity=$topActivity, imageFileFormat=$imageFileFormat)"
}
