package com.oplus.travelengine.control.checker

import android.content.Context

/**
 * One condition a travel engine feature needs.
 */
interface CheckItem {
    fun name(): String

    fun check(context: Context): Boolean
}
