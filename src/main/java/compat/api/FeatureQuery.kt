/*
 * Contract with two Boolean lookups by feature name, one suffixed Ipc.
 */
package compat.api

interface FeatureQuery {
    fun hasFeatureIpc(feature: String): Boolean
    fun hasFeature(feature: String): Boolean
}
