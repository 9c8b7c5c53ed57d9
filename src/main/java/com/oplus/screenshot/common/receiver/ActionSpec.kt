/*
 * Describes a broadcast action string and the optional extra key to read from it.
 */
package com.oplus.screenshot.common.receiver

interface ActionSpec {
    val action : String
    val extraKey: String?
}
