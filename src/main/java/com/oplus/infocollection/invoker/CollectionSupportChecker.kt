/*
 * Resolves a support status for a host package. A null or empty package falls back to the first
 * getInfoList entry, and with no package at all the provider is queried directly. Otherwise a
 * background language-list update starts when the host's metadata opts in, then
 * AvailablePreChecker runs, and the provider is queried only when the pre-check returns 0. The
 * provider executor is built lazily once per checker and reused on every call.
 */
package com.oplus.infocollection.invoker

import android.content.Context
import app.feature.FeatureUtils.setSupportLanguageList
import app.feature.PackageUtils.getPackageData
import app.feature.PageInfoOcrPreSDK
import app.infocollection.InfoCollectionBridge.getInfoList
import kotlinx.coroutines.Dispatchers
import infocollection.log.InfoCollectionLogger.debugLazy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CollectionSupportChecker(private val context: Context, private val supportSplitScreen: Boolean) {

    fun checkSupportedStatus(hostPackage: String?): Int {
        var pkg = hostPackage
        if (pkg.isNullOrEmpty()) {
            pkg = null
        }
        if (pkg == null) {
            pkg = getInfoList(context).firstOrNull() as String?
        }

        debugLazy(TAG, "checkSupportedStatus") {
            "hostPackage=$pkg"
        }
        if (pkg == null) {
            return queryExecutor.querySupported()
        }

        // Runs before the pre-check, but its coroutine is launched and not awaited, so the
        // language list may be updated after this method has returned.
        getLanguagesList(pkg)
        val preChecker = AvailablePreChecker(context, pkg, supportSplitScreen)
        val preCheckStatus = preChecker.preCheckSupportedStatus()
        debugLazy(TAG, "checkSupportedStatus") {
            "preCheckStatus=$preCheckStatus"
        }
        // A pre-check result of 0 means undecided; fall back to the provider query.
        if (preCheckStatus != 0) {
            return preCheckStatus
        }
        val queryCheckStatus: Int = queryExecutor.querySupported()
        debugLazy(TAG, "checkSupportedStatus") {
            "queryCheckStatus=$queryCheckStatus"
        }
        return queryCheckStatus
    }

    /**
     * Created on first use with this checker's context and split-screen flag, then shared by both
     * provider calls in checkSupportedStatus.
     */
    private val queryExecutor: AvailableQueryExecutor by lazy {
        AvailableQueryExecutor(context, supportSplitScreen)
    }

    private fun getLanguagesList(hostPackage: String) {
        val packageData = getPackageData(context, hostPackage) ?: return
        val metaData = packageData.metaData ?: return
        val isLanguageExpand = metaData.getBoolean(LANGUAGE_CONSISTENCY_METADATA_KEY, false)
         if (!isLanguageExpand) {
            debugLazy(TAG, "preCheckSupportedStatus") {
                "isLanguageExpand again:false"
            }
            return
        }
        // A fresh scope on the IO dispatcher whose Job is not kept, so nothing in this class
        // cancels the launched work.
        CoroutineScope(Dispatchers.IO)
            .launch {
                // When no language is detected, the supported language list is left as it was.
                PageInfoOcrPreSDK.getDetectedLanguage(context)?.let {
                    setSupportLanguageList(context, it)
                }
            }
    }

    companion object {
        private const val TAG = "CollectionSupportChecker"
        private const val LANGUAGE_CONSISTENCY_METADATA_KEY = "com.oplus.infocollection.language_consistency"
    }
}
