/*
 * Contract mapping an integer user id to a nullable UserHandle.
 */
package compat.api

import android.os.UserHandle

interface UserHandleProvider {
    fun getUserHandle(userId: Int): UserHandle?
}
