/*
 * Answers whether external SD storage is mounted and whether the screenshot SD-card switch setting
 * is on. The mount check reuses one ExternalSdChecker held weakly in storageHelperRef, and the
 * checker is rebuilt once the garbage collector clears it.
 */
package app.device.utils

import android.content.Context
import app.screenshot4.ExternalSdChecker
import app.settings.SettingsKey
import java.lang.ref.WeakReference
import log.LogHub

/**
 * 存储工具类
 *
 */
object StorageUtils {

    private const val TAG = "StorageUtils"

    private var storageHelperRef: WeakReference<ExternalSdChecker>? = null

    @JvmStatic
    fun newStorageHelper(context: Context) = ExternalSdChecker(context)

    /**
     * 获取 sd 卡是否可用
     */
    @JvmStatic
    fun isExternalStorageEnabled(context: Context): Boolean {
        val sdMounted = getStorageHelper(context).isExternalSdMounted
        LogHub.debug(TAG, "isExternalStorageDirectoryEnable", "value=$sdMounted")
        return sdMounted
    }

    /**
     * 获取 sd 卡开关是否开启
     */
    @JvmStatic
    fun isSdcardSwitchOpen(context: Context): Boolean {
        val cr = context.contentResolver
        val value = SettingsKey.SCREENSHOT_SDCARD_SWITCH.getInt(cr, 0)
        LogHub.debug(TAG, "isSdcardSwitchOpen", "value=$value")
        // Only exactly 1 counts as on; an unset setting reads as 0.
        return value == 1
    }

    @JvmStatic
    private fun getStorageHelper(context: Context): ExternalSdChecker {
        storageHelperRef?.get()?.let {
            return it
        }
        // The checker is built from the application context, so the cached instance keeps no
        // short-lived context such as an Activity alive.
        return newStorageHelper(context.applicationContext).also {
            storageHelperRef = WeakReference(it)
        }
    }

}
