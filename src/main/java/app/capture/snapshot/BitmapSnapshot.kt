package app.capture.snapshot

import android.graphics.Bitmap
import ui.longshot.SliceDrawingState
import screenshot.extend.describe

/**
 * Abstract base for bitmap-based snapshot implementations.
 *
 * Delegates state management ([hasCachedSnapshot]/[isPreviewDrawing]) to the
 * [SliceDrawingState] delegate, while providing bitmap access via
 * abstract [fallbackBitmap].
 */
abstract class BitmapSnapshot(
    private val bitmap: Bitmap?,
    index: Int,
    private val syncDrawingSlice: SliceDrawingState
) : AbstractSnapshot(index) {

    // region - Delegated State
    override var hasCachedSnapshot: Boolean
        get() = syncDrawingSlice.hasCachedSnapshot
        set(value) {
            syncDrawingSlice.hasCachedSnapshot = value
        }
    // endregion

    // region - Bitmap Access
    /**
     * Returns the bitmap passed to the constructor if there is one,
     * otherwise delegates to [fallbackBitmap].
     */
    final override val sliceImage: Bitmap
        get() = bitmap ?: fallbackBitmap
    // endregion

    // region - Delegated Preview State
    override var isPreviewDrawing: Boolean
        get() = syncDrawingSlice.isPreviewDrawing
        set(value) {
            syncDrawingSlice.isPreviewDrawing = value
        }
    //endregion

    //region - Abstract Properties
    /**
     * Fallback bitmap source if no image was passed to constructor.
     *
     * @return The bitmap to use as a fallback
     */
    abstract val fallbackBitmap: Bitmap
    // endregion

    // region - Logging
    override fun toString(): String {
        return super.toString() + ", snapshotImage=${describe(bitmap)}"
    }
    // endregion
}
