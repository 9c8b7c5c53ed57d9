/*
 * Holds mutable, nullable string settings, one of which packs several comma-separated paths.
 */
package com.oplus.travelengine.configdata.data

data class ParseConfig(
    var uniqueName: String?,
    var packageName: String?,
    var activityAbsolutePath: String?,
    var coordinateType: String?,
    var latKeyName: String?,
    var lonKeyName: String?,
    var parsePath: String?,
    var addressKeyName: String?,
    var poiKeyName:String?
) {
    /**
     * Splits on bare commas without trimming, so "a, b" yields "a" and " b"; a null path yields
     * null.
     */
    fun getRealActivityPaths(): List<String>? =  activityAbsolutePath?.split(",")
}
