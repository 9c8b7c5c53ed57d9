/*
 * Releases a UAH resource by id, but only while the thread-priority feature flag is enabled.
 */
package app.screenshot.util

import com.oplus.uah.UAHResClient
import app.buildinfo.FeatureFlag
import log.LogHub

object UahResourceReleaser {
    /**
     * 释放UAH调用
     */
    @JvmStatic
    fun release(resourceId: Int) {
        if (!FeatureFlag.THREAD_PRIORITY_ENABLE.isEnabled) {
            return
        }

        LogHub.info("UahClient", "release: $resourceId")
        // Negative ids are logged but never released.
        if (resourceId >= 0) {
            UAHResClient.get(javaClass).release(resourceId)
        }
    }
}
