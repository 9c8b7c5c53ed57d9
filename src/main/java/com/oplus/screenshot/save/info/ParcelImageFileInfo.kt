/*
 * Carries image file details through a Parcel. It is built from any ImageFileInfo, written field
 * by field, read back in the same order, and turned into an ImageFileInfoImpl with
 * toImageFileInfo. The time field is typed as ParcelCaptureTime rather than ImageTimeInfo so it
 * can itself be written as a Parcelable.
 */
package com.oplus.screenshot.save.info

import screenshot.info2.ImageFileInfo
import screenshot.info2.ImageFileInfoImpl
import screenshot.info2.ImageFormat
import screenshot.info2.ImageTimeInfo

import android.content.ComponentName
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import java.time.ZonedDateTime

/*
    可序列化图片信息类
*/
data class ParcelImageFileInfo(
    override val name: String,
    override val relativePath: String,
    override val baseUri: Uri,
    override val time: ParcelCaptureTime,
    override val topActivity: ComponentName?,
    override val imageFileFormat: ImageFormat,
) : IParcelImageFileInfo {
    // 通过IImageFileInfo实例构造ParcelImageFileInfo
    constructor(fileInfo: ImageFileInfo) : this(
        name = fileInfo.name,
        relativePath = fileInfo.relativePath,
        baseUri = fileInfo.baseUri,
        time = ParcelCaptureTime(fileInfo.time),
        topActivity = fileInfo.topActivity,
        imageFileFormat = fileInfo.imageFileFormat
    )

    /**
     * Missing values get defaults instead of failing: empty strings, Uri.EMPTY, and a
     * ParcelCaptureTime for the current moment. Only topActivity may stay null.
     */
    constructor(parcel: Parcel) : this(
        name = parcel.readString() ?: "",   // 读取name
        relativePath = parcel.readString() ?: "",    // 读取relativePath
        baseUri = parcel.readParcelable(Uri::class.java.classLoader) ?: Uri.EMPTY, // 读取baseUri
        time = parcel.readParcelable(
            ParcelCaptureTime::class.java.classLoader
        ) ?: ParcelCaptureTime(timeZoned = ZonedDateTime.now()),    // 读取time
        topActivity = parcel.readParcelable(ComponentName::class.java.classLoader), // 读取topActivity
        imageFileFormat = ImageFormat.values()[parcel.readInt()]   // 读取imageFileFormat
    )

    override fun describeContents(): Int {
        return 0
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // 写入属性数据 至Parcel, 注意: ****顺序必须和构造函数读取的顺序一致****
        parcel.writeString(name)
        parcel.writeString(relativePath)
        parcel.writeParcelable(baseUri, flags)
        // This writes a nested Parcelable, so ParcelCaptureTime writes its own fields inside this
        // one.
        parcel.writeParcelable(time, flags)
        parcel.writeParcelable(topActivity, flags)
        // The format travels as its enum ordinal and is read back through ImageFormat.values().
        // Reordering ImageFormat changes which format an earlier ordinal maps to, and an
        // out-of-range ordinal throws.
        parcel.writeInt(imageFileFormat.ordinal)
    }

    companion object CREATOR : Parcelable.Creator<ParcelImageFileInfo> {
        override fun createFromParcel(parcel: Parcel): ParcelImageFileInfo {
            return ParcelImageFileInfo(parcel)
        }

        override fun newArray(size: Int): Array<ParcelImageFileInfo?> {
            return arrayOfNulls(size)
        }
    }

    // 转化为ImageFileInfoImpl
    fun toImageFileInfo(): ImageFileInfoImpl {
        return ImageFileInfoImpl(this)
    }
}
