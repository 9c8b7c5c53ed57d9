/*
 * Sends thread boost requests to one ThreadController chosen lazily on first use. A
 * UxThreadManager is used when the version check passes or the osense UAF system property is true;
 * otherwise a ProcUxThreadController is used. Both choices are lazy and cached, so the property is
 * read at most once per process and later changes do not switch controllers.
 */
package app.screenshot.util

import android.os.Process
import app.registry.Registry
import compat.api.AospPropertiesAccessor
import com.oplus.screenshot.version.VersionCheck
import log.LogHub

object ThreadBoostUtil {

    // Resolved once, on first access
    private val uafSupported by lazy {
        if (VersionCheck.isAtLeast(37)) {
            LogHub.debugWithThrowable("UxThreadUtil", "support uaf on >= OS16.0")
            true
        } else {
            val isSupport = Registry.getFactory<AospPropertiesAccessor>()?.create()?.getBoolean("ro.oplus.osense.uaf_enable", false)
            LogHub.debugWithThrowable("UxThreadUtil", "IS_SUPPORT_UAF: $isSupport")
            // A missing factory or accessor gives null, which is treated as unsupported.
            isSupport ?: false
        }
    }

    private val controller by lazy {
        when {
            uafSupported -> UxThreadManager()
            else -> ProcUxThreadController()
        }
    }


    @JvmStatic
    fun boostTid(tid: Int) {
        controller.applyBoostById(tid)
    }

    @JvmStatic
    fun boostThread(thread: String, tid: Int) {
        controller.applyBoostByName(thread, tid)
    }

    @JvmStatic
    fun boostUaf(useUaf: Boolean, tid: Int = Process.myTid()) {
        controller.applyBoost(useUaf, tid)
    }
}
