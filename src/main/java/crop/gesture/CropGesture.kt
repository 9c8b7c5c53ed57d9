package crop.gesture

import android.graphics.Canvas
import app.editor.BaseEditorInfo
import app.mosaic.BaseEditCanvas
import app.mosaic.CanvasProvider

/**
 * Basic gesture base for cropping
 */
abstract class CropGesture<T : BaseEditorInfo>(parent: CanvasProvider<T>) : BaseEditCanvas<T>(parent) {

    /**
     * Whether or not should response to the gesture
     */
    abstract val interactive: Boolean

    /**
     * Get the name of this instance
     * @see IdleCropGesture for an example implementation
     */
    abstract val name: String

    //region gesture state
    /**
     * Return if this gesture is cropping or not
     */
    abstract val isCropping: Boolean
    //endregion

    /**
     * Reset the gesture, e.g. clear states.
     */
    abstract fun reset()

    /**
     * Draw content for this gesture.
     *
     * @see IdleCropGesture
     */
    abstract fun draw(canvas: Canvas)
}
