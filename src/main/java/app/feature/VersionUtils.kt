/*
 * Builds and caches two version strings: one for this library from fixed values in
 * ManualVersionInfo, and one for the hosting app read from its own PackageInfo and manifest
 * metadata through PackageUtils. Both go through buildVersionString, which formats
 * sourceName(versionName_date_commit_code) and leaves out empty date or commit segments. Each
 * string is kept in a volatile field after its first computation, so later calls return the cached
 * text. It also compares the OS version reported by OplusBuild against a caller-supplied minimum.
 */
package app.feature

import android.content.Context
import android.os.BaseBundle
import com.oplus.os.OplusBuild
import infocollection.log.InfoCollectionLogger

internal object VersionUtils {

    interface VersionInfo {
        val versionName: String
        val versionDate: String
        val sourceName: String
        val versionCode: Long
        val versionCommit: String
    }

    class ManualVersionInfo(
        override val versionName: String = "14.1.8",
        override val versionCode: Long = 14001008L,
        override val versionCommit: String = "e1e8493",
        override val versionDate: String = "250724",
    ) : VersionInfo {
        override val sourceName: String = "infocollection-invoker"
    }

    class PackageVersionInfo(context: Context) : VersionInfo {
        override val sourceName: String = context.packageName

        override val versionName: String
        override val versionCode: Long
        override val versionCommit: String
        override val versionDate: String

        init {
            // Uses the context's own package name, so the info describes the app embedding this
            // library.
            val packageData = PackageUtils.getPackageData(context, sourceName)

            // also runs the block even when info is null, letting both branches assign each val
            // exactly once as the init block requires.
            packageData?.packageInfo.also { info ->
                if (null == info) {
                    versionName = "unknown"
                    versionCode = -1
                } else {
                    // A null or empty versionName becomes "unknown".
                    versionName = info.versionName?.takeIf { it.isNotEmpty() } ?: "unknown"
                    versionCode = info.longVersionCode
                }
            }

            packageData?.metaData.also { metaData ->
                if (null == metaData) {
                    versionCommit = ""
                    versionDate = ""
                } else {
                    // getBundleString turns whatever type the metadata holds into text via
                    // toString, and yields an empty string for a missing key.
                    versionCommit = metaData.getBundleString("versionCommit")
                    versionDate = metaData.getBundleString("versionDate")
                }
            }
        }
    }

    @Volatile
    private var cachedCallerVersion: String? = null

    @JvmStatic
    fun getCallerVersion(context: Context): String =
        cachedCallerVersion ?: buildVersionString(PackageVersionInfo(context)).also {
            cachedCallerVersion = it
        }

    @Volatile
    private var cachedAarVersion: String? = null

    @JvmStatic
    fun getAarVersion(aarVerInfo: VersionInfo = ManualVersionInfo()): String =
        cachedAarVersion ?: buildVersionString(aarVerInfo).also { cachedAarVersion = it }

    @JvmStatic
    fun logVersionInfo(context: Context, callTag: String) {
        InfoCollectionLogger.debugLazy(
            "InvokerVersionUtils",
            "$callTag-logVersionInfo"
        ) { "invoker: ${getAarVersion()};caller: ${getCallerVersion(context)}" }
    }

    @JvmStatic
    fun isEarlierThanOplusVersion(minVersion: Int): Boolean {
        val valbeRenVersion = OplusBuild.getOplusOSVERSION()
        InfoCollectionLogger.debugLazy("InvokerVersionUtils", "isEarlierThan") { "valbeRenVersion: $valbeRenVersion" }
        // Strictly less, so a version equal to minVersion is not earlier.
        return valbeRenVersion < minVersion
    }

    @JvmStatic
    fun isAtLeastOplusVersion(minVersion: Int) =
        with(OplusBuild.getOplusOSVERSION()) {
            (this >= minVersion) ifFalse {
                InfoCollectionLogger.debugLazy("InvokerVersionUtils", "isAtLeast") { "valbeRenVersion: $this" }
            }
        }

    @JvmStatic
    private fun BaseBundle.getBundleString(key: String, default: String = "") =
        get(key)?.toString() ?: default

    @JvmStatic
    private fun buildVersionString(versionInfo: VersionInfo): String {
        // For sourceName "app", versionName "1.2", date "d", commit "abc", code 5 the result is
        // "app(1.2_d_abc_5)"; with empty date and commit it is "app(1.2_5)".
        val dateValue = versionInfo.versionDate.takeIf { it.isNotEmpty() }?.let { "${it}_" }.orEmpty()
        val commitValue = versionInfo.versionCommit.takeIf { it.isNotEmpty() }?.let { "${it}_" }.orEmpty()
        return "${versionInfo.sourceName}(${versionInfo.versionName}_${dateValue}${commitValue}${versionInfo.versionCode})"
    }
}
