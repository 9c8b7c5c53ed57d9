/*
 * Registry that maps feature keys to EngineFeatureChecker instances, and the entry point that runs
 * one check. A lookup miss or a failed synchronous pre-check answers false at once. Otherwise the
 * checker's asynchronous availability check delivers the answer.
 */
package com.oplus.travelengine.control.checker

import android.content.Context
import app.callback.FeatureAvailableCallback
import com.oplus.travelengine.engine.AddressNotionEngine
import com.oplus.travelengine.engine.IntelligenceEngine
import com.oplus.travelengine.engine.OCarEngine
import utils.Logger
import java.util.LinkedHashMap

object FeatureCheckManager {
    /**
     * Insertion-ordered map. Registering an existing key replaces the earlier checker.
     */
    private val checkers: MutableMap<String, EngineFeatureChecker> = LinkedHashMap()

    private fun getChecker(type: String): EngineFeatureChecker? {
        return checkers[type]
    }

    /**
     * accesses the engine objects so that they are initialized before a feature is checked.
     */
    private fun initEngines() {
        OCarEngine
        AddressNotionEngine
        IntelligenceEngine
    }

    fun registerChecker(type: String, checker: EngineFeatureChecker) {
        checkers[type] = checker
    }

    fun checkFeature(
        context: Context, featureType: String, callback: FeatureAvailableCallback,
    ) {
        initEngines()
        val checker = getChecker(featureType)
        // For example, an unregistered key gives null here, so the callback gets false without the
        // engine being contacted.
        if (checker == null || !checker.check(context)) {
            Logger.debug(
                "FeatureCheckManager",
                "this feature:$featureType config not found or preCheck not passed!"
            )
            callback.featureAvailable(false)
            return
        }
        checker.checkFeatureAvailable(context, callback)
    }
}
