package display

import android.content.Context
import android.graphics.RectF
import android.view.WindowInsets
import android.view.WindowManager

/** The room the system bars and display cutout take at each edge of the window, in pixels. */
fun getAvailableRect(context: Context): RectF {
    val windowManager = context.getSystemService(WindowManager::class.java) ?: return RectF()
    val insets = windowManager.currentWindowMetrics.windowInsets
        .getInsets(WindowInsets.Type.systemBars() or WindowInsets.Type.displayCutout())
    return RectF(insets.left.toFloat(), insets.top.toFloat(), insets.right.toFloat(), insets.bottom.toFloat())
}
