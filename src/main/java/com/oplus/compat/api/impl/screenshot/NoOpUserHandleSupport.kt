/*
 * Reports every user as not being a managed profile, whether it is given an id or a UserHandle.
 */
package com.oplus.compat.api.impl.screenshot

import android.os.UserHandle
import compat.api.UserStateChecker

class NoOpUserHandleSupport : UserStateChecker {
    override fun isManagedProfile(userId: Int): Boolean {
        return false
    }

    override fun isManagedProfile(userHandle: UserHandle): Boolean {
        return false
    }
}
