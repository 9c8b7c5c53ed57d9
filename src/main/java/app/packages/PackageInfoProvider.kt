package app.packages

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import androidx.annotation.RequiresApi
import com.oplus.screenshot.version.AndroidVersion

/**
 * The main difference between the methods in android is that
 * ```
 * queryXxx(String name, int flags)
 * ```
 * are deprecated in API 33, and their flags parameter is long, which can break legacy methods.
 * Therefore, the application adds a wrapper class to allow it to compile successfully at any api level.
 */
interface PackageInfoProvider {
    fun findApplicationInfo(packageName: String, flags: Long): ApplicationInfo
    fun findPackageInfo(packageName: String, flags: Long): PackageInfo

    fun queryApplicationInfo(packageName: String, flags: Int): ApplicationInfo {
        return findApplicationInfo(packageName, flags.toLong())
    }

    fun queryPackageInfo(packageName: String, flags: Int): PackageInfo {
        return findPackageInfo(packageName, flags.toLong())
    }

    private sealed class BasePackageQuery(private val packageManager: PackageManager) :
        PackageInfoProvider {
        protected fun getPackageManager(): PackageManager {
            return packageManager
        }
    }

    // Lower than API 31, direct use of 'PackageManager' is sufficient.
    @Suppress("DEPRECATION")
    private open class PackageQueryLegacy(packageManager: PackageManager) :
        BasePackageQuery(packageManager) {
        override fun findApplicationInfo(packageName: String, flags: Long): ApplicationInfo {
            return getPackageManager().getApplicationInfo(packageName, flags.toInt())
        }

        override fun findPackageInfo(packageName: String, flags: Long): PackageInfo {
            return getPackageManager().getPackageInfo(packageName, flags.toInt())
        }
    }

    // API 31 does not include T-specific calls to 'ApplicationInfoFlags', so direct use of 'PackageManager' is still possible.
    @RequiresApi(31)
    private open class PackageQueryApi31(packageManager: PackageManager) :
        PackageQueryLegacy(packageManager)

    @RequiresApi(33)
    private class PackageQueryApi33(packageManager: PackageManager) :
        PackageQueryApi31(packageManager) {
        override fun findApplicationInfo(packageName: String, flags: Long): ApplicationInfo {
            return getPackageManager().getApplicationInfo(
                packageName,
                PackageManager.ApplicationInfoFlags.of(flags)
            )
        }

        override fun findPackageInfo(packageName: String, flags: Long): PackageInfo {
            return getPackageManager().getPackageInfo(
                packageName,
                PackageManager.PackageInfoFlags.of(flags)
            )
        }
    }

    companion object FACTORY {
        fun create(packageManager: PackageManager): PackageInfoProvider = forPackageManager(packageManager)

        fun forContext(context: Context): PackageInfoProvider {
            return forPackageManager(context.packageManager)
        }

        fun forPackageManager(packageManager: PackageManager): PackageInfoProvider {
            return when {
                AndroidVersion.isAtLeast(33) -> PackageQueryApi33(packageManager)
                AndroidVersion.isAtLeast(31) -> PackageQueryApi31(packageManager)
                else -> PackageQueryLegacy(packageManager)
            }
        }
    }
}
