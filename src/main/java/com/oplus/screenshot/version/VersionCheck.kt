package com.oplus.screenshot.version

import android.os.Build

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
}
