/*
 * Lists the COMMON_UI function ids and builds ProviderCallers for them.
 */
package uiprovider

import android.net.Uri
import app.bundle.ProviderCaller
import screenshot.dispatch.DispatcherModule

enum class OrientationType {
    SYNC_ORIENTATION;

    /**
     * Each code is COMMON_UI's idBase plus the ordinal, so SYNC_ORIENTATION, at ordinal 0, gets
     * idBase itself.
     */
    val code = DispatcherModule.COMMON_UI.idBase + ordinal

    companion object {
        val defaultName: String
            get() = DispatcherModule.COMMON_UI.tag

        val defaultUri: Uri
            get() = DispatcherModule.COMMON_UI.secondaryUri

        val altUri: Uri
            get() = DispatcherModule.COMMON_UI.primaryUri

        /**
         * A null name falls back to the COMMON_UI tag. useAltUri picks the primary uri, and
         * otherwise the secondary uri is used.
         */
        fun createRequestConfig(useAltUri: Boolean, name: String?) = ProviderCaller(
            name ?: defaultName,
            defaultName,
            if (useAltUri) altUri else defaultUri
        )
    }
}
