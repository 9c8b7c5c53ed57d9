/*
 * Starts a global drag of one image uri from a view, with a FloatDragShadowBuilder for the shadow.
 * It returns that builder only when the drag actually starts, and null otherwise.
 */
package app.screenshot.drag

import android.content.ClipData
import android.content.ClipDescription
import android.graphics.Point
import android.graphics.Rect
import android.net.Uri
import android.view.View
import android.view.View.DragShadowBuilder
import com.oplus.screenshot.ui.widget.floating.shadow.FloatDragShadowBuilder
import com.oplus.screenshot.workprofile.WorkProfileUtils
import screenshot.extend.performHapticTap
import log.LogHub

object DragUtils {

    private const val TAG = "DragUtils"

    @JvmStatic
    private fun getDragFlags(): Int {
        // Global drag that grants read, persistable and prefix uri permissions to the drop target,
        // with an opaque shadow.
        return (View.DRAG_FLAG_GLOBAL
                or View.DRAG_FLAG_GLOBAL_URI_READ
                or View.DRAG_FLAG_GLOBAL_PERSISTABLE_URI_PERMISSION
                or View.DRAG_FLAG_GLOBAL_PREFIX_URI_PERMISSION
                or View.DRAG_FLAG_OPAQUE)
    }

    @JvmStatic
    fun startDrag(
        view: View, uri: Uri?, touchPoint: Point,
        size: Point? = null, rect: Rect? = null
    ): DragShadowBuilder? {
        if (uri == null) {
            LogHub.debugWithThrowable(TAG, "startDrag ERROR:no uri")
            return null
        }
        if (WorkProfileUtils.isAllowedForUri(view.context, uri)) {
            return null
        }
        val item = ClipData.Item(uri)
        // The clip is described as a uri list whose entries are images.
        val description = ClipDescription(
            ClipDescription.MIMETYPE_TEXT_URILIST,
            arrayOf("image/*")
        )
        val clipData = ClipData(description, item)
        val shadowBuilder = FloatDragShadowBuilder(view, touchPoint, size, rect)
        var started = false
        // An exception from startDragAndDrop is caught and logged, which leaves started false.
        val result = runCatching {
            started = view.startDragAndDrop(clipData, shadowBuilder, null, getDragFlags())
        }
        result.exceptionOrNull()?.let { LogHub.debugWithThrowable(TAG, "startDrag: $it") }
        // The haptic tap runs whether or not the drag started.
        view.performHapticTap()
        return if (started) shadowBuilder else null
    }

}
