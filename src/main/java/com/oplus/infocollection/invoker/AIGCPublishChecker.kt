/*
 * Decides whether a host app declares the AIGC publish flag in its package metadata. A null or
 * empty package falls back to the first entry of getInfoList. The metadata boolean is then
 * returned, and false is returned whenever no package, no package data or no metadata is found.
 */
package com.oplus.infocollection.invoker

import android.content.Context
import app.feature.PackageUtils.getPackageData
import app.infocollection.InfoCollectionBridge.getInfoList
import infocollection.log.InfoCollectionLogger

class AIGCPublishChecker(private val context: Context) {

    fun isAIGCPublished(hostPackage: String?): Boolean {
        var pkg = hostPackage
        if (pkg.isNullOrEmpty()) {
            pkg = null
        }
        if (pkg == null) {
            pkg = getInfoList(context).firstOrNull() as String?
        }

        InfoCollectionLogger.debugLazy(TAG, "isAIGCPublished") {
            "hostPackage=$pkg"
        }
        if (pkg == null) return false

        val packageData = getPackageData(context, pkg)
        val metaData = packageData?.metaData ?: return false

        // A missing key reads as false, the same as an explicit false.
        val publishAIGC = metaData.getBoolean(AIGC_PUBLISH_METADATA_KEY, false)
        InfoCollectionLogger.debugLazy(TAG, "isAIGCPublished") {
            "publishAIGC=$publishAIGC"
        }
        return publishAIGC
    }

    private companion object {
        private const val TAG = "AIGCPublishChecker"
        private const val AIGC_PUBLISH_METADATA_KEY = "com.oplus.infocollection.feature_publish_aigc"
    }
}
