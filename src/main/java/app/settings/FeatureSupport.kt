/*
 * Checks device feature support from the source chosen by FeatureSource: the package manager's
 * system features, the app feature reader over the content resolver, or a FeatureQuery service
 * called directly or over IPC. The FeatureQuery is built lazily from a Registry factory and may be
 * null. When it is null, the two FeatureQuery-backed checks use the package manager check instead.
 * The package manager and content resolver checks return false when the context yields null for
 * them.
 */
package app.settings

import android.content.Context
import app.registry.Registry
import compat.api.FeatureQuery
import appfeature.AppFeatureReader

object FeatureSupport {
    enum class FeatureSource {
        AOSP, APP, OPLUS, OPLUS_IPC
    }

    /**
     * Created on first access. A null result is also kept by lazy and never retried, so a missing
     * factory means the AOSP path is used for the object's lifetime.
     */
    private val featureService: Lazy<FeatureQuery?> = lazy {
        Registry.getFactory(FeatureQuery::class.java)?.create()
    }

    private val service: FeatureQuery?
        get() = featureService.value

    @JvmStatic
    fun hasAospFeature(context: Context, feature: String): Boolean {
        return context.packageManager?.hasSystemFeature(feature) ?: false
    }

    @JvmStatic
    fun hasAppFeature(context: Context, feature: String): Boolean {
        return context.contentResolver?.let { AppFeatureReader.isSupported(it, feature) } ?: false
    }

    // 查询失败时回落到 AOSP 的系统特性检查
    @JvmStatic
    fun hasOplusFeature(context: Context, feature: String): Boolean {
        getFeatureQuery()?.let {
            return kotlin.runCatching {
                it.hasFeature(feature)
            }.getOrElse { hasAospFeature(context, feature) }

        }
        return hasAospFeature(context, feature)
    }

    // 查询失败时回落到 AOSP 的系统特性检查
    @JvmStatic
    fun hasOplusIpcFeature(context: Context, feature: String): Boolean {
        getFeatureQuery()?.let {
            return kotlin.runCatching {
                it.hasFeatureIpc(feature)
            }.getOrElse { hasAospFeature(context, feature) }

        }
        return hasAospFeature(context, feature)
    }

    @JvmStatic
    fun hasFeature(context: Context, type: FeatureSource, feature: String): Boolean {
        // The when covers every FeatureSource, so adding a constant to the enum forces a new
        // branch here.
        return when (type) {
            FeatureSource.AOSP -> hasAospFeature(context, feature)
            FeatureSource.APP -> hasAppFeature(context, feature)
            FeatureSource.OPLUS_IPC -> hasOplusIpcFeature(context, feature)
            FeatureSource.OPLUS -> hasOplusFeature(context, feature)
        }
    }

    fun getFeatureQuery(): FeatureQuery? = service
}
