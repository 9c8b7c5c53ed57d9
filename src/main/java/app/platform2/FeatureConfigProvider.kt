/*
 * Answers feature-flag queries through an OplusFeatureConfigManager, which is the shared instance
 * unless one is injected.
 */
package app.platform2

import com.oplus.content.OplusFeatureConfigManager
import compat.api.FeatureQuery
import log.LogHub

class FeatureConfigProvider(
    private val featureConfigManager: OplusFeatureConfigManager = OplusFeatureConfigManager.getInstance(),
) : FeatureQuery {
    /**
     * Any exception from the IPC query is logged with its throwable and then replaced by an
     * IllegalStateException. A failed query therefore never reads as false.
     */
    override fun hasFeatureIpc(featureName: String): Boolean {
        return featureConfigManager.runCatching {
            hasFeatureIPC(featureName)
        }.onFailure {
            LogHub.errorWithThrowable(TAG, "hasFeatureIPC($featureName) with error", it)
        }.getOrElse {
            throw IllegalStateException("OplusFeatureConfigManager.hasFeatureIPC with exception")
        }
    }

    /**
     * Has no catch, so exceptions from the manager reach the caller unchanged.
     */
    override fun hasFeature(featureName: String): Boolean {
        return featureConfigManager.hasFeature(featureName)
    }

    companion object {
        private const val TAG = "FeatureConfigManager"
    }
}
