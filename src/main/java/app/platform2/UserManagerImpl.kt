/*
 * Answers whether a user id or UserHandle is a managed profile through the wrapper UserManager;
 * each constructor reduces a Context, platform UserManager or argument array to that wrapper.
 */
package app.platform2

import android.content.Context
import android.os.UserHandle
import com.oplus.wrapper.os.UserManager
import compat.api.UserStateChecker
import log.LogHub

/**
 * Implementation of user [android.os.UserManager] checker
 * [compat.api.UserStateChecker]
 */
class UserManagerImpl(
    private val userManager: UserManager
) : UserStateChecker {

    constructor(context: Context) : this(
        userManager = context.getSystemService(
            android.os.UserManager::class.java
        )
    )

    constructor(userManager: android.os.UserManager) : this(
        userManager = UserManager(userManager)
    )

    constructor(args: Array<out Any?>) : this(
        context = args[0] as Context
    )

    /**
     * Any Throwable from the wrapper is logged and reported as false, so an error looks like a
     * non-managed user.
     */
    override fun isManagedProfile(
        presentingUserId: Int
    ): Boolean = try {
        userManager.isManagedProfile(presentingUserId)
    } catch (t: Throwable) {
        LogHub.errorWithThrowable("UserManagerImpl", t.message.toString(), t)
        false
    }

    /**
     * Converts the handle to its identifier through the wrapper UserHandle and reuses the id
     * overload, including its error handling.
     */
    override fun isManagedProfile(
        userHandle: UserHandle
    ): Boolean = isManagedProfile(
        com.oplus.wrapper.os.UserHandle(
            /* userHandle = */
            userHandle
        ).identifier
    )

    companion object UserManagerCompanion
}
