package com.oplus.compat.api.impl.screenshot

import android.os.UserHandle
import compat.api.UserStateChecker

class NoOpUserHandleSupport : UserStateChecker {
    override fun isUserIdValid(userId: Int): Boolean {
        return false
    }

    override fun isUserEnabled(userHandle: UserHandle): Boolean {
        return false
    }
}
