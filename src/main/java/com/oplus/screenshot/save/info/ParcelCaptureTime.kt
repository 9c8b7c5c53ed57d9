/*
 * Holds a capture time as a Parcelable data class. It can be copied from any ImageTimeInfo,
 * derived from a ZonedDateTime, or rebuilt from a Parcel. writeToParcel and the Parcel constructor
 * must use the same field order. Android calls the CREATOR companion to rebuild instances.
 */
package com.oplus.screenshot.save.info

import screenshot.info2.ImageFileInfo
import screenshot.info2.ImageFileInfoImpl
import screenshot.info2.ImageFormat
import screenshot.info2.ImageTimeInfo

import android.os.Parcel
import android.os.Parcelable
import java.time.ZonedDateTime

/*
    可序列化时间类
*/
data class ParcelCaptureTime(
    override val dateTaken: Long,
    override val dateAdded: Long,
    override val dateModified: Long,
    override val dateExpires: Long,
    override val zonedDateTime: ZonedDateTime,
    override val formattedTimeString: String,
) : IParcelCaptureTime {

    constructor(captureTime: ImageTimeInfo) : this(
        dateTaken = captureTime.dateTaken,
        dateAdded = captureTime.dateAdded,
        dateModified = captureTime.dateModified,
        dateExpires = captureTime.dateExpires,
        zonedDateTime = captureTime.zonedDateTime,
        formattedTimeString = captureTime.formattedTimeString,
    )

    /**
     * dateTaken is in milliseconds, while the other three are whole seconds. For example, an
     * instant 1500 ms after the epoch gives dateTaken 1500 and 1 for the rest.
     */
    constructor(timeZoned: ZonedDateTime) : this(
        dateTaken = timeZoned.toInstant().toEpochMilli(),
        dateAdded = timeZoned.toEpochSecond(),
        dateModified = timeZoned.toEpochSecond(),
        dateExpires = timeZoned.toEpochSecond(),
        zonedDateTime = timeZoned,
        formattedTimeString = timeZoned.toString(),
    )

    /**
     * Reads fields in writeToParcel order. A missing or non-ZonedDateTime value falls back to the
     * current time, and a null string falls back to empty.
     */
    constructor(parcel: Parcel) : this(
        dateTaken = parcel.readLong(),  // 读取dateTaken
        dateAdded = parcel.readLong(),  // 读取dateAdded
        dateModified = parcel.readLong(),   // 读取dateModified
        dateExpires = parcel.readLong(),    // 读取dateExpires
        zonedDateTime = parcel.readSerializable() as? ZonedDateTime ?: ZonedDateTime.now(), // 读取zonedDateTime
        formattedTimeString = parcel.readString() ?: ""   // 读取formattedTimeString
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(dateTaken)
        parcel.writeLong(dateAdded)
        parcel.writeLong(dateModified)
        parcel.writeLong(dateExpires)
        // ZonedDateTime goes through Java serialization, which is why the reader casts it back
        // with as?.
        parcel.writeSerializable(zonedDateTime)
        parcel.writeString(formattedTimeString)
    }

    companion object CREATOR : Parcelable.Creator<ParcelCaptureTime> {
        override fun createFromParcel(parcel: Parcel): ParcelCaptureTime {
            return ParcelCaptureTime(parcel)
        }

        override fun newArray(size: Int): Array<ParcelCaptureTime?> {
            return arrayOfNulls(size)
        }
    }
}
