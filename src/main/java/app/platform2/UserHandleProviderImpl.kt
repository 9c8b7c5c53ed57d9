package app.platform2

import android.os.UserHandle
import compat.api.UserHandleProvider

/**
 * Implementation of user handle provider
 * [compat.api.UserHandleProvider]
 */
class UserHandleProviderImpl : UserHandleProvider {
    /**
     * Gets user handle
     * @param userId user id
     * @return the handle of the user that [userId] belongs to
     */
    override fun getUserHandle(userId: Int): UserHandle {
        val userHandleCompat = com.oplus.wrapper.os.UserHandle.of(
            com.oplus.wrapper.os.UserHandle.getUserId(
                userId,
            ),
        )
        return userHandleCompat
    }
}
