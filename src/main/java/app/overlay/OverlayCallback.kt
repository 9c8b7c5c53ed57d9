package app.overlay

import android.content.Context
import android.graphics.Rect
import android.view.View

interface OverlayCallback {
    fun showOverlay(region: Rect, context: Context, isConfirmed: Boolean)
    fun hidePanel(context: Context)

    /**
     * Sets the callback to be executed when the overlay is dismissed.
     *
     * @param onDismissAction A function to be called on dismiss.
     */
    fun setOnDismiss(onDismissAction: (() -> Unit)?)

    /**
     * Checks if the overlay can be shown for the given context.
     *
     * @param context The context to check with.
     * @return `true` if the overlay can be shown, `false` otherwise.
     */
    fun canShow(context: Context?): Boolean

    fun bindActionInfo(item: ActionInfo?)

    fun attachView(view: View)
}
