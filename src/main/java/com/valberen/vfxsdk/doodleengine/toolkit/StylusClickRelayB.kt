/*
 * A function object that passes each Int stylus click type unchanged to
 * Toolkit.triggerStylusClick.
 */
package com.valberen.vfxsdk.doodleengine.toolkit

internal class StylusClickRelayB(private val toolkit: Toolkit) : (Int) -> Unit {
    override fun invoke(param: Int) {
        invokeStylusClick(param)
    }

    fun invokeStylusClick(type: Int) {
        toolkit.triggerStylusClick(type)
    }
}
