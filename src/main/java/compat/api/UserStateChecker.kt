/*
 * Managed-profile check offered twice, by integer user id or by UserHandle.
 */
package compat.api

import android.os.UserHandle

interface UserStateChecker {
    fun isManagedProfile(userId: Int): Boolean
    fun isManagedProfile(user: UserHandle): Boolean
}
