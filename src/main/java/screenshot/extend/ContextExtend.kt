/*
 * Context helpers that read window shape from the current window metrics, read rotation from the
 * context's display, read flags from resources, and register or send broadcasts with a permission
 * string. cachedWideAspect is a single file-level value shared by every context and thread, and it
 * is used only to limit logging.
 */
package screenshot.extend

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import com.oplus.screenshot.version.AndroidVersion
import display.WindowInsetsUtils
import log.LogHub

//缓存上一次结果，结果变化时才打印日志
private var cachedWideAspect: Boolean? = null

inline val Context.rotation: Int
    get() = display?.rotation ?: 0

inline val Context.isTablet: Boolean
    get() = resources.isDarkMode()

/**
 * Wide means width/height is above 0.833. For example, 1080x2400 gives 0.45 and is not wide, while
 * 1920x2200 gives 0.87 and is. A log line is written only when the result differs from the
 * previous call, which includes the first call.
 */
fun Context.isWideAspect(): Boolean {
    val bounds = WindowInsetsUtils.getCurrentWindowMetrics(this).bounds
    val aspectRatio = bounds.width().toFloat() / bounds.height()
    val result = aspectRatio > 0.833f
    if (result != cachedWideAspect) {
        LogHub.info("ContextExtend", "bounds:" + bounds + " aspectRatio:" + aspectRatio)
        cachedWideAspect = result
    }
    return result
}


internal fun Context.isFolded(): Boolean = resources.isLandscape()

internal fun Context.isPortrait(): Boolean = resources.isUnfoldLayout()

fun Context.isScreenLandscape(): Boolean =
    WindowInsetsUtils.getCurrentWindowMetrics(this).bounds.run { width() > height() }

/**
 * A null receiver registers nothing and returns null. When AndroidVersion.isAtMost(33) is false,
 * the overload with RECEIVER_EXPORTED is used, because newer platform versions require an explicit
 * export flag.
 */
@SuppressLint("InlinedApi")
fun Context.registerReceiver(
    receiver: BroadcastReceiver?,
    filter: IntentFilter,
    broadcastPermission: String? = "oplus.permission.OPLUS_COMPONENT_SAFE",
    scheduler: Handler? = null
): Intent? {

    val context = this

    return receiver?.let {
        if (AndroidVersion.isAtMost(33)) {
            context.registerReceiver(it, filter, broadcastPermission, scheduler)
        } else {
            @Suppress("DEPRECATION")
            context.registerReceiver(
                it,
                filter,
                broadcastPermission,
                scheduler,
                Context.RECEIVER_EXPORTED
            )
        }
    }
}

/**
 *   Sends the broadcast with the component-safe permission,
 *   so only receivers holding that permission get it
 */
fun Context.sendBroadcastSafe(intent: Intent?) {
    this.sendBroadcast(intent, "oplus.permission.OPLUS_COMPONENT_SAFE")
}
