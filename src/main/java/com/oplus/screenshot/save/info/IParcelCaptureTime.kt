/*
 * Declares the ImageTimeInfo time fields again on a Parcelable type, so capture times can be
 * carried in a Parcel; ParcelCaptureTime implements it.
 */
package com.oplus.screenshot.save.info

import screenshot.info2.ImageFileInfo
import screenshot.info2.ImageFileInfoImpl
import screenshot.info2.ImageFormat
import screenshot.info2.ImageTimeInfo

import android.os.Parcelable
import java.time.ZonedDateTime

interface IParcelCaptureTime : ImageTimeInfo, Parcelable {
    override val dateTaken: Long
    override val dateAdded: Long
    override val dateModified: Long
    override val dateExpires: Long
    override val zonedDateTime: ZonedDateTime
    override val formattedTimeString: String
}
