/*
 * Combines ImageFileInfo with Parcelable and restates each file property, so ParcelImageFileInfo
 * can implement them and pass image file details through a Parcel.
 */
package com.oplus.screenshot.save.info

import screenshot.info2.ImageFileInfo
import screenshot.info2.ImageFileInfoImpl
import screenshot.info2.ImageFormat
import screenshot.info2.ImageTimeInfo

import android.content.ComponentName
import android.net.Uri
import android.os.Parcelable

interface IParcelImageFileInfo : ImageFileInfo, Parcelable {
    override val name: String
    override val relativePath: String
    override val baseUri: Uri
    override val time: ImageTimeInfo
    override val topActivity: ComponentName?
    override val imageFileFormat: ImageFormat
}
