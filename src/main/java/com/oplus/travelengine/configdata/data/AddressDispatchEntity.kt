/*
 * Holds an on/off flag and an optional package-name list, both mutable.
 */
package com.oplus.travelengine.configdata.data

data class AddressDispatchEntity(
    var enable: Boolean,
    var packageNames: List<String>?
)
