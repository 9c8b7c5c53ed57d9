/*
 * Pre-check that maps a state value to a car query: 2 requires CarSupportUtils.isCarConnected, 4
 * requires isCarSupported, and any other value always fails.
 */
package com.oplus.travelengine.control.checker

import android.content.Context
import car.CarSupportUtils

class OCarStateChecker(private val state: Int) : CheckItem {

    override fun name(): String {
        return "OCarStateChecker"
    }

    override fun check(context: Context): Boolean {
        return when (state) {
            2 -> CarSupportUtils.isCarConnected(context)
            4 -> CarSupportUtils.isCarSupported(context)
            else -> false
        }
    }
}
