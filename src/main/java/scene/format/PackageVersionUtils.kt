/*
 * Reads another package's version code through this context, returning Long.MIN_VALUE when the
 * package manager reports the name as not found.
 */
package scene.format

import android.content.Context
import android.content.pm.PackageManager
import app.packages.PackageInfoProvider

fun Context.getPackageVersionCode(packageName: String): Long {
    return try {
        PackageInfoProvider.forContext(this).queryPackageInfo(packageName, 0).longVersionCode
    } catch (e: PackageManager.NameNotFoundException) {
        Long.MIN_VALUE
    }
}
