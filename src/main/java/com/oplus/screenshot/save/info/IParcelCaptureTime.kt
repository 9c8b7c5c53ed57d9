package com.oplus.screenshot.save.info

import android.os.Parcelable
import java.time.ZonedDateTime

interface IParcelCaptureTime : ICaptureTime, Parcelable {
    override val dateTaken: Long
    override val dateAdded: Long
    override val dateModified: Long
    override val dateExpires: Long
    override val zonedDateTime: ZonedDateTime
    override val formattedTimeString: String
}
