/*
 * Holds one app component entry: package, activity and a blacklist flag.
 */
package com.oplus.infocollection.data

import androidx.annotation.Keep

@Keep
data class AppInfo(
    val packageName : String,
    val activityName : String,
    val isBlackList : Boolean
)
