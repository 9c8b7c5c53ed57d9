/*
 * Hides the fingerprint icon for the given context through FingerprintHelper. Any throwable is
 * logged and swallowed, so callers never see an exception from hideIcon.
 */
package com.oplus.compat.api.impl.screenshot

import android.content.Context
import app.fingerprint.FingerprintHelper
import compat.api.FingerprintApi
import log.LogHub

class FingerprintImpl(private val context: Context) : FingerprintApi {

    /**
     * args[0] must be a Context; an empty array or another type throws here.
     */
    constructor(args: Array<out Any?>) : this(args[0] as Context)

    override fun hideFingerprintIcon() {
        runCatching {
            FingerprintHelper.hideIcon(context)
        }.onFailure {
            LogHub.errorWithThrowable(TAG, "hideFingerprintIcon: ", it)
        }
    }

    companion object {
        private const val TAG = "FingerprintManager"
    }
}
