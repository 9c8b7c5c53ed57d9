/*
 * Reports whether a given ComponentName equals either of two fixed activity names that share one
 * package. Both names are built once and cached lazily, but the getters below bypass that cache
 * while DebugSwitch is enabled.
 */
package com.oplus.screenshot.brand.reject

import android.content.ComponentName
import androidx.annotation.Keep
import com.oplus.screenshot.brand.reject.MultiTouchCheckProvider.MultiTouchChecker
import app.device.utils.AndroidFactory
import log.DebugSwitch

@Keep
class MultiTouchCheckUtilsCommonImpl : MultiTouchChecker {

    override fun isMultiTouchCheckActivity(name: ComponentName?): Boolean {
        // Uses ==, so the match goes by equals rather than by identity, which lets the fresh
        // instances built while the debug switch is on still compare equal.
        return (touchCheckActivity == name || touchCheckActivityOs12 == name)
    }

    companion object {
        const val PACKAGE_HEALTH_CHECK: String = "com.coloros.healthcheck"
        const val ACTIVITY_MULTITOUCH_CHECK: String =
            "com.coloros.healthcheck.categories.screen.MultiTouchCheckActivity"
        const val ACTIVITY_MULTITOUCH_CHECK_OS12: String =
            "com.coloros.healthcheck.diagnosis.categories.screen.MultiTouchCheckActivity"
        /**
         * Built on first use and then reused for every later call while the debug switch is off.
         */
        private val lazyTouchCheckActivity by lazy {
            AndroidFactory.newComponentName(
                PACKAGE_HEALTH_CHECK,
                ACTIVITY_MULTITOUCH_CHECK
            )
        }
        private val lazyTouchCheckActivityOs12 by lazy {
            AndroidFactory.newComponentName(
                PACKAGE_HEALTH_CHECK,
                ACTIVITY_MULTITOUCH_CHECK_OS12
            )
        }

        // With the switch on, a fresh instance is built on every access instead of the cached one
        private val touchCheckActivity
            get() = if (DebugSwitch.isEnabled()) AndroidFactory.newComponentName(PACKAGE_HEALTH_CHECK,
                ACTIVITY_MULTITOUCH_CHECK
            ) else lazyTouchCheckActivity

        /**
         * Same choice as touchCheckActivity, for the second activity name; DebugSwitch is read on
         * each access, so toggling it takes effect at once.
         */
        private val touchCheckActivityOs12
            get() = if (DebugSwitch.isEnabled()) AndroidFactory.newComponentName(PACKAGE_HEALTH_CHECK,
                ACTIVITY_MULTITOUCH_CHECK_OS12
            ) else lazyTouchCheckActivityOs12
    }
}
