package com.oplus.screenshot.version

import android.os.Build

/**
 * Android SDK level of the running system and comparisons with it.
 */
object AndroidVersion {
    @JvmStatic
    fun currentBuildVersion(): Int = Build.VERSION.SDK_INT

    @JvmStatic
    fun isAtLeast(version: Int): Boolean = currentBuildVersion() >= version

    @JvmStatic
    fun isAtMost(version: Int): Boolean = currentBuildVersion() <= version

    @JvmStatic
    fun isLaterThan(version: Int): Boolean = currentBuildVersion() > version

    @JvmStatic
    fun isEarlierThan(version: Int): Boolean = currentBuildVersion() < version
}
