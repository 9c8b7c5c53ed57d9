package compat.api

import android.os.UserHandle

interface UserStateChecker {
    fun isUserIdValid(userId: Int): Boolean
    fun isUserEnabled(user: UserHandle): Boolean
}
