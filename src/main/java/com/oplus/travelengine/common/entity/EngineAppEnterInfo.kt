/*
 * A parcelable record of an app entry, holding the intent, target name, multi-app and first-start
 * flags, launching package and an extra bundle. writeToParcel and createFromParcel must keep the
 * same field order, because the parcel stores no field names.
 */
package com.oplus.travelengine.common.entity

import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

data class EngineAppEnterInfo(
    var intent: Intent? = null,
    var targetName: String? = null,
    var multiApp: Boolean = false,
    var firstStart: Boolean = false,
    var launchedFromPackage: String? = null,
    var extension: Bundle? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(intent, flags)
        parcel.writeString(targetName)
        // Booleans travel as ints, 1 for true, and are read back as true for any non-zero value.
        parcel.writeInt(if (multiApp) 1 else 0)
        parcel.writeInt(if (firstStart) 1 else 0)
        parcel.writeString(launchedFromPackage)
        parcel.writeBundle(extension)
    }

    companion object CREATOR : Parcelable.Creator<EngineAppEnterInfo> {
        /**
         * This class's own loader is used to rebuild the Intent and the Bundle.
         */
        override fun createFromParcel(parcel: Parcel): EngineAppEnterInfo {
            return EngineAppEnterInfo(
                intent = parcel.readParcelable<Intent>(EngineAppEnterInfo::class.java.classLoader),
                targetName = parcel.readString(),
                multiApp = parcel.readInt() != 0,
                firstStart = parcel.readInt() != 0,
                launchedFromPackage = parcel.readString(),
                extension = parcel.readBundle(EngineAppEnterInfo::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<EngineAppEnterInfo?> {
            return arrayOfNulls(size)
        }
    }
}
