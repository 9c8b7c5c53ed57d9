/*
 * Adds Context extensions that read and watch one-handed mode. When AndroidVersion.isLaterThan(R)
 * holds, the state comes from the ONE_HANDED_MODE setting; otherwise it comes from
 * OplusScreenDragUtil's offset state. registerOneHandedObserver watches that same setting, so
 * observers only follow the setting-based path.
 */
package app.device.utils

import android.content.Context
import android.database.ContentObserver
import android.os.Build
import android.view.OplusScreenDragUtil
import app.settings.SettingsKey
import com.oplus.screenshot.version.AndroidVersion
import log.LogHub

/**
 * 单手模式工具
 */
private const val TAG = "SingleHandUtils"

fun Context.isOneHandedModeOn(): Boolean {
    return if (AndroidVersion.isLaterThan(Build.VERSION_CODES.R)) {
        isSingleHandModeInS()
    } else {
        OplusScreenDragUtil.isOffsetState()
    }
}

private fun Context.isSingleHandModeInS(): Boolean {
    val value = SettingsKey.ONE_HANDED_MODE.getInt(contentResolver, 0)
    LogHub.debugLazy(TAG) { "isSingleHandModeInS:$value" }
    // An unset value reads as the default 0 and counts as off; only exactly 1 counts as on.
    return value == 1
}

fun Context.registerOneHandedObserver(observer: ContentObserver) {
    contentResolver.registerContentObserver(
        SettingsKey.ONE_HANDED_MODE.uri,
        false,
        observer
    )
}
