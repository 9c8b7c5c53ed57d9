/*
 * Answers whether a user, URI or user handle counts as an allowed work profile. Each check first
 * consults a debug setting whose lookup receives the work-profile feature flag state, and returns
 * false when that is off. When it is on, a UserStateChecker from the Registry factory (or the one
 * passed in) decides whether the id or handle is a managed profile. A missing factory or an
 * unusable id yields false rather than an error.
 */
package com.oplus.screenshot.workprofile

import android.content.Context
import android.net.Uri
import android.os.UserHandle
import compat.api.UserStateChecker
import app.registry.Registry
import app.settings.BooleanSettings
import app.settings.FeatureFlag

object WorkProfileUtils {

    @JvmStatic
    fun isAllowedForUser(context: Context, userId: Int): Boolean {
        if (!isDebugWorkProfileEnabled()) {
            return false
        }
        val userStateChecker = Registry.getFactory(UserStateChecker::class.java)?.create(context)
        return userStateChecker?.isManagedProfile(userId) ?: false
    }

    @JvmStatic
    fun isAllowedForUri(context: Context, uri: Uri): Boolean {
        val userInfo = uri.userInfo
        // Only a non-blank numeric user-info part yields an id: "10" becomes 10, while "abc"
        // throws NumberFormatException, turns into null, and the method returns false.
        val userId: Int? = try {
            userInfo?.takeIf { it.isNotBlank() }?.toInt()
        } catch (e: NumberFormatException) {
            null
        }
        if (userId != null) {
            return isAllowedForUser(context, userId)
        }
        return false
    }

    @JvmStatic
    fun isAllowedForUserHandle(context: Context, userHandle: UserHandle): Boolean {
        if (!isDebugWorkProfileEnabled()) {
            return false
        }
        val userManager = Registry.getFactory(UserStateChecker::class.java)?.create(context)
        return userManager?.isManagedProfile(userHandle) ?: false
    }

    @JvmStatic
    fun isAllowedForUserManager(userManager: UserStateChecker, userId: Int): Boolean {
        if (!isDebugWorkProfileEnabled()) {
            return false
        }
        return userManager.isManagedProfile(userId)
    }

    @JvmStatic
    fun isDebugWorkProfileEnabled(): Boolean {
        // Every public check here depends on this value; the URI variant reaches it through
        // isAllowedForUser.
        return BooleanSettings.SCREENSHOT_DEBUG_WORK_PROFILE.get(FeatureFlag.WORK_PROFILE.isEnabled())
    }
}
