/*
 * Two-stage feature checker. The check method runs synchronous pre-check items, and
 * checkFeatureAvailable connects the engine and lets the remote side report availability through
 * an IFeatureCallback stub. FeatureCheckManager calls check first and only then
 * checkFeatureAvailable. Subclasses can replace the second stage, as OCarFeatureChecker does.
 */
package com.oplus.travelengine.control.checker

import android.content.Context
import app.callback.Debouncer
import app.callback.FeatureAvailableCallback
import com.oplus.travelengine.IFeatureCallback
import com.oplus.travelengine.engine.Engine
import utils.Logger
import java.util.function.Consumer

/**
 * base feature checker. which provides a commonly method to check feature according the
 * information provided by its subclass.
 */
open class EngineFeatureChecker(
    private val featureType: String,
    private val checkList: List<CheckItem>?,
    private val consumer: Consumer<IFeatureCallback.Stub>?,
    val engine: Engine
) : CheckItem {
    override fun name(): String {
        return "EngineFeatureChecker"
    }

    override fun check(context: Context): Boolean {
        // A null list means no pre-checks, so the check passes. Items run in list order, and the
        // first failing one ends the loop.
        if (checkList != null) {
            for (item in checkList) {
                if (!item.check(context)) {
                    Logger.debug(
                        "EngineFeatureChecker",
                        "the checker:${item.name()} check failed"
                    )
                    return false
                }
            }
        }
        return true
    }

    open fun checkFeatureAvailable(
        context: Context,
        callback: FeatureAvailableCallback
    ) {
        // The first lambda runs once connected. The trailing lambda is the failure path, which
        // reports false straight to the callback without the Debouncer.
        engine.connect(context, {
            val reference = Debouncer(callback)
            Logger.debug("EngineFeatureChecker", "check feature:$featureType available")
            try {
                if (consumer!=null){
                    // The consumer receives a Binder stub, and whatever the remote side later
                    // reports through featureAvailable is forwarded via the Debouncer.
                    consumer.accept((object : IFeatureCallback.Stub() {
                        override fun featureAvailable(isAvailable: Boolean) {
                            reference.flush { c: FeatureAvailableCallback? ->
                                c?.featureAvailable(isAvailable)
                            }
                        }
                    }))
                }
                // onBindComplete is called on each path: after the stub is handed over, after an
                // exception, and on connection failure.
                engine.onBindComplete()
            } catch (throwable: Exception) {
                Logger.warn(
                    "EngineFeatureChecker",
                    "check feature:$featureType exception", throwable
                )
                reference.flush { c: FeatureAvailableCallback? ->
                    c?.featureAvailable(false)
                }
                engine.onBindComplete()
            }
        }) {
            Logger.debug(
                "EngineFeatureChecker", "featureAvailable checkServiceConnected connFailed"
            )
            callback.featureAvailable(false)
            engine.onBindComplete()
        }
    }
}
