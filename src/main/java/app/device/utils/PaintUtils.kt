/*
 * Builds Paint objects. The default flags are chosen once, when the object is loaded, from
 * AndroidVersion.isLaterThan(R).
 */
package app.device.utils

import android.graphics.Paint
import android.os.Build
import com.oplus.screenshot.version.AndroidVersion

/**
 * Paint 工具类
 *
 */
object PaintUtils {

    private val paintFlags: Int =
        if (AndroidVersion.isLaterThan(Build.VERSION_CODES.R)) {
            4
        } else {
            5
        }
    @JvmStatic
    fun newPaint(flags: Int = paintFlags): Paint = Paint(flags)
}
