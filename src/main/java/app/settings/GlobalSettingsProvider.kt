/*
 * Implements SettingsWriter for global settings by forwarding each call to a
 * GlobalSettingsAccessor resolved lazily from the Registry. When no accessor exists, writes report
 * false, getInt and getFloat return the caller's default, and getUriFor returns Uri.EMPTY.
 */
package app.settings

import android.content.ContentResolver
import android.net.Uri
import app.registry.Registry
import compat.api.ContentSettingsAccessor.GlobalSettingsAccessor

object GlobalSettingsProvider : SettingsWriter {
    /**
     * Resolved on first use; a null result is cached by lazy, so the lookup is not repeated.
     */
    private val settingsService: Lazy<GlobalSettingsAccessor?> = lazy {
        Registry.getFactory(GlobalSettingsAccessor::class.java)?.create()
    }

    val service: GlobalSettingsAccessor?
        get() = settingsService.value

    override fun putInt(cr: ContentResolver, name: String, value: Int): Boolean {
        return service?.putInt(cr, name, value) ?: false
    }

    override fun getIntWithFallback(
        cr: ContentResolver,
        name: String,
        def: Int,
        userId: Int
    ): Int {
        // Per-user reads are not offered for global settings: this throws IllegalAccessError on
        // every call, whatever the arguments and whether or not an accessor exists.
        throw IllegalAccessError("Global.getIntForUser is unsupported")
    }

    override fun putLong(cr: ContentResolver, name: String, value: Long): Boolean {
        return service?.putLong(cr, name, value) ?: false
    }

    override fun putString(cr: ContentResolver, name: String, value: String): Boolean {
        return service?.putString(cr, name, value) ?: false
    }

    override fun getUriFor(name: String): Uri {
        return service?.getUriFor(name) ?: Uri.EMPTY
    }

    override fun getFloat(cr: ContentResolver, name: String, defValue: Float): Float {
        return service?.getFloatSetting(cr, name, defValue) ?: defValue
    }

    override fun getInt(cr: ContentResolver, name: String, defValue: Int): Int {
        return service?.getIntSetting(cr, name, defValue) ?: defValue
    }
}
