/*
 * Pairs a package name with the version code that AppVersionChecker requires for it.
 */
package com.oplus.travelengine.control.checker

data class AppVersionCheckInfo(val packageName: String, val targetVersionCode: Long)
