/*
 * Static helpers callable from Java: colors and floats from resources, window insets as a Rect
 * across API levels, null-tolerant toString, an all-zero check on insets, long-screenshot logging
 * and a keyguard request. The two top-level functions forward to the object so Kotlin code can use
 * them as plain extensions.
 */
package app.screenshot.util

import android.content.Context
import android.graphics.Rect
import android.os.RemoteException
import android.util.TypedValue
import android.view.OplusWindowManager
import android.view.WindowInsets
import com.oplus.screenshot.version.AndroidVersion
import log.LogHub

object ViewUtils {
    /**
     * 从资源中获取颜色
     */
    @JvmStatic
    fun getColorFromResource(context: Context, id: Int): Int {
        // Uses the state list's default color and ignores any state-specific colors.
        return context.getColorStateList(id).defaultColor
    }

    /**
     * 从资源中获取float
     */
    @JvmStatic
    fun getFloatFromResource(context: Context, id: Int): Float {
        val outValue = TypedValue()
        val resources = context.resources
        // resolveRefs is false, so the raw value is read without following references before
        // getFloat interprets its data.
        resources.getValue(id, outValue, false)
        return outValue.getFloat()
    }

    @JvmStatic
    fun getSystemBarInsets(insets: WindowInsets): Rect {
        // API 30 and above use the systemBars type; earlier levels fall back to the system window
        // insets.
        return if (AndroidVersion.isAtLeast(30)) {
            val newInsets =
                insets.getInsets(WindowInsets.Type.systemBars())
            Rect(
                newInsets.left, newInsets.top, newInsets.right,
                newInsets.bottom
            )
        } else {
            val oldInsets = insets.getSystemWindowInsets()
            Rect(
                oldInsets.left, oldInsets.top, oldInsets.right,
                oldInsets.bottom
            )
        }
    }

    @JvmStatic
    fun Any?.toSafeString(): String {
        return this?.toString() ?: "Unknown"
    }

    @JvmStatic
    fun isEmptyRect(insets: Rect): Boolean {
        // Compares the four sides with 0, unlike Rect.isEmpty, which tests width and height.
        return insets.left == 0 && insets.right == 0 && insets.top == 0 && insets.bottom == 0
    }

    @JvmStatic
    fun logLongshot(tag: String, info: String?, newLine: Boolean) {
        val sb = StringBuilder()
        // With newLine set, the info is framed by dashes as a section marker.
        if (newLine) {
            sb.append("------------ $info ------------")
        } else {
            sb.append(info)
        }
        LogHub.verbose(tag) { "longshot SurfaceFlinger $sb" }
    }

    @JvmStatic
    fun unlockOrShowSecurity() {
        // Both a RemoteException and a missing platform method are logged and swallowed, so
        // callers never see them.
        try {
            OplusWindowManager().requestKeyguard("unlockOrShowSecurity")
        } catch (e: RemoteException) {
            LogHub.error("Utils", "exception:$e")
        } catch (e: NoSuchMethodError) {
            LogHub.error("Utils", "error:$e")
        }
    }
}
/**
 * with(ViewUtils) brings the member extension into scope so this top-level version can delegate to
 * it.
 */
fun Any?.toSafeString(): String = with(ViewUtils) { this@toSafeString.toSafeString() }
fun android.content.Context.getFloatFromResource(id: Int): Float = ViewUtils.getFloatFromResource(this, id)
