package compat.api

interface FeatureQuery {
    fun isSupported(feature: String): Boolean
    fun hasFeature(feature: String): Boolean
}
