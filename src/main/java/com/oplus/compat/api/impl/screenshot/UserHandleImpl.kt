/*
 * Never builds a UserHandle: every call logs a warning and returns null, whatever userId is given.
 */
package com.oplus.compat.api.impl.screenshot

import android.os.UserHandle
import compat.api.UserHandleProvider
import log.LogHub

class UserHandleImpl : UserHandleProvider {
    override fun getUserHandle(userId: Int): UserHandle? {
        LogHub.warn("UserHandleImpl", "Only support U and above")
        return null
    }

    companion object
}
