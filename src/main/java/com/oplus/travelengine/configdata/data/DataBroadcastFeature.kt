/*
 * A string-to-string-array map whose toString gives its JSON via Gson.
 */
package com.oplus.travelengine.configdata.data

import com.google.gson.Gson

class DataBroadcastFeature : HashMap<String, Array<String>>() {
    override fun toString(): String {
        return Gson().toJson(this)
    }
}
