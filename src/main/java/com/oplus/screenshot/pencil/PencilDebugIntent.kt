/*
 * Explicit debug intent for the pencil UI action, limited by setPackage to this app's package.
 */
package com.oplus.screenshot.pencil

import android.content.Intent
import app.PackageNameHolder

/** An intent about pencil module. */
internal class PencilDebugIntent : Intent(ACTION_DEBUG_PENCIL) {

    init {
        setPackage(PackageNameHolder.packageName())
    }

    companion object {
        const val ACTION_DEBUG_PENCIL = "com.oplus.screenshot.pencil.DEBUG_UI"
    }
}
