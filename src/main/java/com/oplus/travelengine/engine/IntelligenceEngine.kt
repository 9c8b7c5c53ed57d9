/*
 * Holds a nullable IIntelligenceAbilityInterface reference, which the clearService override drops
 * by setting it back to null.
 */
package com.oplus.travelengine.engine

import android.annotation.SuppressLint
import com.oplus.travelengine.core.IIntelligenceAbilityInterface

@SuppressLint("StaticFieldLeak")
object IntelligenceEngine : Engine() {
    private var service: IIntelligenceAbilityInterface? = null

    override fun clearService() {
        service = null

    }
}
