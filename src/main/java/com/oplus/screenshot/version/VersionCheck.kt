package com.oplus.screenshot.version

import android.os.Build
import android.os.SystemProperties

/**
 * Android SDK level checks against the running system.
 */
object VersionCheck {
    @JvmStatic
    fun isAtLeast(version: Int): Boolean = Build.VERSION.SDK_INT >= version

    @JvmStatic
    fun isAtMost(version: Int): Boolean = Build.VERSION.SDK_INT <= version

    @JvmStatic
    fun isEarlierThan(version: Int): Boolean = Build.VERSION.SDK_INT < version

    @JvmStatic
    fun isSupported(version: Int): Boolean = isAtLeast(version)

    @JvmStatic
    fun checkSdkVersion(version: Int): Boolean = isAtLeast(version)

    @JvmStatic
    fun checkVersion(version: Int): Boolean = isAtLeast(version)

    @JvmStatic
    fun osVersion(): String = Build.VERSION.RELEASE

    /** API level of the maker's OS on top of Android; 0 on a device without it. */
    @JvmStatic
    fun oplusApi(): Int = SystemProperties.getInt("ro.build.version.oplus.api", 0)

    @JvmStatic
    fun oplusSubApi(): Int = SystemProperties.getInt("ro.build.version.oplus.sub_api", 0)

    /** Whether the maker's OS API is at least [api].[subApi]. */
    @JvmStatic
    fun isVersionSupported(api: Int, subApi: Int): Boolean =
        oplusApi() > api || (oplusApi() == api && oplusSubApi() >= subApi)
}
