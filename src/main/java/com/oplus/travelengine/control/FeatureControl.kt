/*
 * Decides whether a named travel feature can be used, and reports the answer through a
 * FeatureAvailableCallback. The travel engine package must be installed first. Only then is the
 * request handed to FeatureCheckManager, which runs the checker registered for the key. Any throw
 * along the way is logged and answered with false.
 */
package com.oplus.travelengine.control

import android.content.Context
import app.callback.FeatureAvailableCallback
import com.oplus.travelengine.control.checker.FeatureCheckManager
import utils.AppUtils
import utils.Logger

object FeatureControl {
    private const val TAG = "FeatureControl"

    @JvmStatic
    fun checkCalNavigation(context: Context, callback: FeatureAvailableCallback) {
        // Fixed feature key. It must match the key a checker was registered under in
        // FeatureCheckManager, or the answer is false.
        checkFeatureAvailable(
            context, "feature_cal_navigation", callback
        )
    }

    /**
     * check the travelEngine app available and the feature config is match.
     */
    @JvmStatic
    fun checkFeatureAvailable(
        context: Context, featureType: String, callback: FeatureAvailableCallback
    ) {
        try {
            Logger.debug(TAG, "travelFeatureAvailable. featureType: $featureType")
            val isTravelEngineInstalled = AppUtils.isAppInstalled(context, "com.oplus.travelengine")
            Logger.debug(TAG, "app installed: $isTravelEngineInstalled")
            if (!isTravelEngineInstalled) {
                callback.featureAvailable(false)
                return
            }
            FeatureCheckManager.checkFeature(context, featureType, callback)
        } catch (throwable: Throwable) {
            Logger.error(TAG, "travelFeatureAvailable", throwable)
            callback.featureAvailable(false)
        }
    }
}
