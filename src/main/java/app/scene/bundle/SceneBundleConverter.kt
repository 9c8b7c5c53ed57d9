package app.scene.bundle

import android.os.Bundle

/**
 * Converts Bundle to Map and converts Map to Bundle.
 */
interface SceneBundleConverter : (Int, Map<String, Any?>?) -> Map<String, Any?>? {
    fun getVersion() : Int
    fun bundleToMap(bundle: Bundle?) : Map<String, Any?>?
    fun mapToBundle(map: Map<String, Any?>?) : Bundle?
}
