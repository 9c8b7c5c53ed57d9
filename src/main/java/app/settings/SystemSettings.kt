/*
 * Serves reads and writes from a ProfileSettingsAccessor created on first use through the Registry
 * factory. With no factory or accessor, writes return false, reads return the caller's default and
 * getUriFor returns Uri.EMPTY.
 */
package app.settings

import android.content.ContentResolver
import android.net.Uri
import compat.api.ContentSettingsAccessor.ProfileSettingsAccessor
import app.registry.Registry

internal object SystemSettings : SettingsWriter {

    override fun putInt(contentResolver: ContentResolver, name: String, value: Int) =
        backend?.putInt(contentResolver, name, value) ?: false

    /**
     * Uses getIntForUserOrDefault with the given userId, whereas SecureSettings calls
     * getIntForUser.
     */
    override fun getIntWithFallback(
        contentResolver: ContentResolver,
        name: String,
        default: Int,
        userId: Int
    ) = backend?.getIntForUserOrDefault(contentResolver, name, default, userId) ?: default

    override fun putLong(contentResolver: ContentResolver, name: String, value: Long) =
        backend?.putLong(contentResolver, name, value) ?: false

    override fun putString(contentResolver: ContentResolver, name: String, value: String) =
        backend?.putString(contentResolver, name, value) ?: false

    override fun getUriFor(name: String) = backend?.getUriFor(name) ?: Uri.EMPTY

    override fun getFloat(contentResolver: ContentResolver, name: String, default: Float) =
        backend?.getFloatSetting(contentResolver, name, default) ?: default

    override fun getInt(contentResolver: ContentResolver, name: String, default: Int) =
        backend?.getIntSetting(contentResolver, name, default) ?: default

    /**
     * lazy resolves once and caches a null result too. A factory registered after first use is
     * therefore never picked up.
     */
    val backend by lazy {
        Registry.getFactory(ProfileSettingsAccessor::class.java)?.create()
    }
}
