/*
 * Raises or restores a view's frame rate through DynamicFrameRateManager, but only when a cached
 * check allows it. The check runs once, on the first isEnabled call. It requires the dynamic
 * feature flag, an Android version above 34, and a manager type of 1 or 2.
 */
package com.oplus.screenshot.common.anim

import android.view.View
import com.oplus.dynamicframerate.DynamicFrameRateManager
import com.oplus.screenshot.version.AndroidVersion
import app.buildinfo.FeatureFlag
import log.LogHub

object AnimDynamicUtils {
    @JvmStatic
    fun boostFrameRate(view: View) {
        if (!isEnabled()) return
        // Boost and restore differ only in the third argument: -2 here and -1 in restoreFrameRate.
        DynamicFrameRateManager.setFrameRate(view, 50301, -2, null)
    }

    @JvmStatic
    fun restoreFrameRate(view: View) {
        if (!isEnabled()) return
        DynamicFrameRateManager.setFrameRate(view, 50301, -1, null)
    }

    fun isEnabled(): Boolean {
        return enabledDelegate
    }

    private val enabledDelegate: Boolean by lazy {
        shouldUseDynamicAnimFrame()
    }

    @JvmStatic
    fun shouldUseDynamicAnimFrame(): Boolean {
        val tag = "AnimDynamicUtils"
        if (FeatureFlag.DYNAMIC_FEATURE.isEnabled().not()) {
            LogHub.debugWithThrowable(tag, "shouldDynamicAnimFrame: not support feature")
            return false
        }
        if (AndroidVersion.isAtMost(34)) {
            LogHub.debugWithThrowable(tag, "shouldDynamicAnimFrame: not support")
            return false
        }
        // Example: type 0 gives false, and type 2 gives true.
        val type = DynamicFrameRateManager.getDynamicFrameRateType()
        val shouldUse = (type == 1 || type == 2)
        LogHub.debugWithThrowable(tag, "init shouldDynamicAnimFrame: $shouldUse($type)")
        return shouldUse
    }

}
