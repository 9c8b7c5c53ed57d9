/*
 * Hands each attached context straight to PlatformInit.init, with no error handling around it.
 */
package com.oplus.compat.api.impl.screenshot

import android.content.Context
import app.platform.PlatformInit
import compat.api.ContextCallback

class ContextInitializer : ContextCallback {
    override fun onAttach(context: Context) {
        PlatformInit.init(context)
    }
}
