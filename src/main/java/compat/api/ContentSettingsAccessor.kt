/*
 * Abstracts typed reads and writes of named settings through a ContentResolver: the int and float
 * reads take a default value, the put calls report their outcome as a Boolean, and getUriFor maps
 * a setting name to a nullable Uri. Three nested sub-interfaces follow, two of which add per-user
 * int reads.
 */
package compat.api

import android.content.ContentResolver
import android.net.Uri

interface ContentSettingsAccessor {

    fun getUriFor(name: String): Uri?

    fun getIntSetting(resolver: ContentResolver, name: String, def: Int): Int

    fun putInt(resolver: ContentResolver, name: String, value: Int): Boolean

    fun getFloatSetting(resolver: ContentResolver, name: String, def: Float): Float

    fun putLong(resolver: ContentResolver, name: String, value: Long): Boolean

    fun putString(resolver: ContentResolver, name: String, value: String): Boolean


    /**
     * Adds no members beyond the base contract, so only its type sets it apart from the other
     * accessors.
     */
    interface GlobalSettingsAccessor : ContentSettingsAccessor
    interface UserSettingsAccessor : ContentSettingsAccessor {
        fun getIntForUser(resolver: ContentResolver, name: String, def: Int, userId: Int): Int
    }
    interface ProfileSettingsAccessor : ContentSettingsAccessor {
        fun getIntForUserOrDefault(resolver: ContentResolver, name: String, def: Int, userId: Int): Int
    }
}
