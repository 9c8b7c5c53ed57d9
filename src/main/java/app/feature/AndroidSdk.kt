/*
 * Exposes the device's Android API level, callable statically from Java.
 */
package app.feature

import android.os.Build

object AndroidSdk {
    @JvmStatic
    fun getSdkInt(): Int {
        return Build.VERSION.SDK_INT
    }
}
