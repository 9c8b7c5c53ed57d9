/*
 * Answers feature queries through FeatureConfigNative in both IPC and direct forms. Any failure is
 * logged with the key and then rethrown as an IllegalStateException, so a failed lookup never
 * looks like an absent feature.
 */
package com.oplus.compat.api.impl.screenshot

import app.wrapper.FeatureConfigNative
import compat.api.FeatureQuery
import log.LogHub

class FeatureConfigImpl : FeatureQuery {

    override fun hasFeatureIpc(key: String): Boolean {
        val result = runCatching {
            FeatureConfigNative.hasFeatureIpc(key)
        }.onFailure {
            LogHub.errorWithThrowable(TAG, "hasFeatureIPC($key) with error", it)
        }
        // getOrElse runs only on failure; the original throwable is recorded only by the onFailure
        // log above.
        return result.getOrElse {
            throw IllegalStateException("OplusFeatureConfigManagerNative.hasFeatureIPC with exception")
        }
    }

    override fun hasFeature(key: String): Boolean {
        val result = runCatching {
            FeatureConfigNative.hasFeature(key)
        }.onFailure {
            LogHub.errorWithThrowable(TAG, "hasFeature($key) with error", it)
        }
        return result.getOrElse {
            throw IllegalStateException("OplusFeatureConfigManagerNative.hasFeature with exception")
        }
    }

    companion object {
        private const val TAG = "FeatureConfigManager"
    }

}
