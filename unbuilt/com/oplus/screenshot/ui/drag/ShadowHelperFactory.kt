/*
 * Supplies a new ShadowHelper built from the stored context each time it is invoked, as a lazy
 * initializer.
 */
package com.oplus.screenshot.ui.drag

import android.content.Context

import gd.ShadowHelper

internal class ShadowHelperFactory(private val context: Context) : (() -> ShadowHelper) {
    override fun invoke(): ShadowHelper {
        return ShadowHelper(context)
    }
}
