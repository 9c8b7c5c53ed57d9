/*
 * Pairs an optional AppInfo, which may be null, with a Direction.
 */
package com.oplus.infocollection.data

import androidx.annotation.Keep

@Keep
data class CommodityRule(
    val appInfo: AppInfo?,
    val direction: Direction,
)
