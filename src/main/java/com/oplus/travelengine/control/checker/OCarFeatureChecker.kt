/*
 * Replaces the engine-connect stage of EngineFeatureChecker with a direct API call. The named API
 * is invoked with the stored bundle, and the reply code decides availability. The base class
 * pre-check items still apply, since check is not overridden, and no IFeatureCallback consumer is
 * used.
 */
package com.oplus.travelengine.control.checker

import android.content.Context
import android.os.Bundle
import app.callback.FeatureAvailableCallback
import com.oplus.travelengine.engine.Engine
import com.oplus.travelengine.engine.OCarEngine
import listener.OnResultListener

class OCarFeatureChecker(
        featureName: String,
        private val apiName: String,
        private val bundle: Bundle,
        checkList: List<CheckItem>?,
        engine: Engine
) : EngineFeatureChecker(featureName, checkList, null, engine) {
    override fun checkFeatureAvailable(
            context: Context,
            callback: FeatureAvailableCallback
    ) {
        if (engine is OCarEngine) {
            engine.apiCall(context, apiName, bundle, object :
                    OnResultListener {
                override fun onResult(code: Int, result: String, bundle: Bundle?) {
                    // result code 1 means the feature is available
                    callback.featureAvailable(code == 1)
                }
            })
        }
    }
}
