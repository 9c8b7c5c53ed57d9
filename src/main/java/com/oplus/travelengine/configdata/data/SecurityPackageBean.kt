/*
 * Pairs a non-null key with a package name in an immutable data class.
 */
package com.oplus.travelengine.configdata.data

data class SecurityPackageBean(
    val packageKey: String,
    val packageName: String
)
