// Stand-in for the vendor feedback SDK's HeaderInfoHelper: reads the app code and version of the calling app.
package com.customer.feedback.sdk.util

import android.content.Context
import android.content.pm.PackageManager

object HeaderInfoHelper {

    @JvmStatic
    fun getAppCode(context: Context): String = runCatching {
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.get("AppCode")?.toString()
    }.getOrNull() ?: context.packageName

    @JvmStatic
    fun getAppVersion(context: Context): String = runCatching {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName
    }.getOrNull() ?: ""
}
