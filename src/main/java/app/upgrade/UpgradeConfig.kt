/*
 * Builds a new config on every getInstance call from the two ids the status manager returns;
 * nothing is cached here.
 */
package app.upgrade

import android.content.Context

/**
 * 场景升级请求所带的客户端标识与灰度分组
 */
class UpgradeConfig private constructor(val clientId: String, val betaGroupId: Long) {
    companion object {
        @JvmStatic
        fun getInstance(context: Context): UpgradeConfig {
            val statusManager = SeldaRoStatusManager.getInstance(context)
            return UpgradeConfig(statusManager.getOrCreateClientId(), statusManager.getOrCreateBetaGroupId())
        }
    }
}
