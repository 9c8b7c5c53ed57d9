/*
 * A parcelable record of an app exit: whether an activity is resuming, the target name, the
 * resuming package and activity, its multi-app and first-start flags, and an extra bundle. Fields
 * are written and read in one fixed order, and both sides must change together when a field is
 * added.
 */
package com.oplus.travelengine.common.entity

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

data class EngineAppExitInfo(
    var hasResumingActivity: Boolean = false,
    var targetName: String? = null,
    var resumingPackageName: String? = null,
    var resumingActivityName: String? = null,
    var isResumingMultiApp: Boolean = false,
    var isResumingFirstStart: Boolean = false,
    var extension: Bundle? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Booleans are stored as 1 or 0 and restored as true for any non-zero int.
        parcel.writeInt(if (hasResumingActivity) 1 else 0)
        parcel.writeString(targetName)
        parcel.writeString(resumingPackageName)
        parcel.writeString(resumingActivityName)
        parcel.writeInt(if (isResumingMultiApp) 1 else 0)
        parcel.writeInt(if (isResumingFirstStart) 1 else 0)
        parcel.writeBundle(extension)
    }

    companion object CREATOR : Parcelable.Creator<EngineAppExitInfo> {
        /**
         * The read order mirrors writeToParcel exactly, and this class's own loader unpacks the
         * extension bundle.
         */
        override fun createFromParcel(parcel: Parcel): EngineAppExitInfo {
            return EngineAppExitInfo(
                hasResumingActivity = parcel.readInt() != 0,
                targetName = parcel.readString(),
                resumingPackageName = parcel.readString(),
                resumingActivityName = parcel.readString(),
                isResumingMultiApp = parcel.readInt() != 0,
                isResumingFirstStart = parcel.readInt() != 0,
                extension = parcel.readBundle(EngineAppExitInfo::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<EngineAppExitInfo?> {
            return arrayOfNulls(size)
        }
    }
}
