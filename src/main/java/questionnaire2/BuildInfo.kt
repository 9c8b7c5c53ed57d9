/*
 * Static accessors for build identifiers: Android release, vendor OS release, product name, and an
 * OTA version read from BooleanSettings.
 */
package questionnaire2

import android.os.Build
import app.settings.BooleanSettings
import com.oplus.os.OplusBuild

object BuildInfo {

    @JvmStatic
    fun getAndroidRelease(): String {
        return Build.VERSION.RELEASE
    }

    @JvmStatic
    fun getValbeRenVersion(): String {
        // Any Throwable from reading OplusBuild yields V3.0.0 instead.
        return runCatching {
            OplusBuild.VERSION.RELEASE
        }.getOrDefault("V3.0.0")
    }

    @JvmStatic
    fun getProduct(): String {
        return Build.PRODUCT
    }

    @JvmStatic
    fun getOtaVersion(): String {
        return BooleanSettings.BUILD_OTA_VERSION.readValue()
    }
}
