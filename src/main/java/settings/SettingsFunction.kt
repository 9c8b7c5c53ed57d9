/*
 * Enumerates the settings functions and derives their numeric ids, plus the provider authority and
 * uri that remote callers use.
 */
package settings

import android.net.Uri
import app.modules.ModuleId
import screenshot.dispatch.DispatcherModule

enum class SettingsFunction {
    GET_CONFIG,
    UPDATE_CONFIG,
    HANDLE_DATA_MIGRATE,
    UPDATE_STATISTICS,
    ;

    // Ids are the module's base id offset by the function's position.
    val localId: Int = ModuleId.SETTINGS_STORE.codeBase + ordinal
    /**
     * Since ids follow the ordinal, reordering or inserting an entry shifts the ids of all entries
     * after it; for example UPDATE_STATISTICS is base + 3.
     */
    val remoteId: Int = DispatcherModule.SETTINGS_STORE.idBase + ordinal

    companion object SettingsAccessor {
        private val settingsUri: Uri = DispatcherModule.SETTINGS_STORE.primaryUri
        private val settingsAuthority = DispatcherModule.SETTINGS_STORE.tag

        val authority: String
            get() = settingsAuthority

        val uri: Uri
            get() = settingsUri
    }
}
