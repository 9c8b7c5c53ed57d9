/*
 * Carries an orientation value between processes through a UI provider. OrientationRequest sends
 * "standardOrientation" through a ProviderCaller under the SYNC_ORIENTATION id. On the receiving
 * side, OrientationDispatcher reads the same key from the incoming map and forwards it to
 * onOrientationChanged. OrientationCallback adapts a lambda to that dispatcher.
 */
package uiprovider

import android.content.ContentResolver
import android.os.Bundle
import app.bundle.ProviderCaller
import app.scene.bundle.SceneBundleConverter

interface OrientationHandler : (Int, Map<String, Any?>?) -> Map<String, Any?>? {

    abstract class OrientationDispatcher : OrientationHandler, SceneBundleConverter {

        /**
         * The reported version is the same id that OrientationRequest sends with, so both sides
         * match.
         */
        override fun getVersion(): Int = OrientationHandler.syncOrientationId

        override fun invoke(version: Int, map: Map<String, Any?>?): Map<String, Any?>? {
            // A null map, or a value that is missing or not an Int, is ignored, and the result is
            // always null.
            map?.also {
                (it["standardOrientation"] as? Int)?.also(::onOrientationChanged)
            }
            return null
        }

        abstract fun onOrientationChanged(orientation: Int)

        override fun bundleToMap(bundle: Bundle?): Map<String, Any?>? {
            bundle ?: return null
            // Bundle.getInt returns 0 when the key is absent, so such a bundle maps to orientation
            // 0.
            val standardOrientation = bundle.getInt("standardOrientation")
            return mapOf(
                "standardOrientation" to standardOrientation
            )
        }

        override fun mapToBundle(map: Map<String, Any?>?): Bundle? {
            // Only bundle-to-map conversion is done here, and map-to-bundle always gives null.
            return null
        }
    }

    class OrientationRequest(
        private val resolver: ContentResolver,
        isAltQuery: Boolean,
        providerName: String?
    ) {
        private val providerCaller: ProviderCaller =
            OrientationType.createRequestConfig(isAltQuery, providerName)

        fun sendOrientation(orientation: Int) {
            providerCaller.callProviderWithArgs(
                resolver,
                OrientationHandler.syncOrientationId,
                "standardOrientation" to orientation
            )
        }
    }

    class OrientationCallback(
        private val impl: (orientation: Int) -> Unit
    ) : OrientationDispatcher() {

        override fun onOrientationChanged(orientation: Int) {
            impl.invoke(orientation)
        }
    }

    companion object OrientationConstants {
        val syncOrientationId: Int = OrientationType.SYNC_ORIENTATION.code
    }

}
