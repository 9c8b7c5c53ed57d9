/*
 * Answers whether one feature from one source is supported by delegating to
 * FeatureSupport.hasFeature. With caching on, the first answer is computed once under a lock and
 * reused; otherwise every call queries again.
 */
package app.settings

import android.content.Context

class FeatureChecker(
    private val type: FeatureSupport.FeatureSource,
    private val feature: String,
    private val cacheEnabled: Boolean
) {
    @Volatile
    private var cachedResult: Boolean? = null
    fun isSupported(context: Context): Boolean {
        if (cacheEnabled) {
            if (cachedResult == null) {
                synchronized(this) {
                    if (cachedResult == null) {
                        cachedResult = FeatureSupport.hasFeature(context, type, feature)
                    }

                }
            }
            return cachedResult ?: false
        } else {
            return FeatureSupport.hasFeature(context, type, feature)
        }
    }
}
