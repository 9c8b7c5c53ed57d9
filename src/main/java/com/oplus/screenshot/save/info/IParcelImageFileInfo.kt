package com.oplus.screenshot.save.info

import android.content.ComponentName
import android.net.Uri
import android.os.Parcelable

interface IParcelImageFileInfo : IImageFileInfo, Parcelable {
    override val name: String
    override val relativePath: String
    override val baseUri: Uri
    override val time: ICaptureTime
    override val topActivity: ComponentName?
    override val imageFileFormat: ImageFormat
}
