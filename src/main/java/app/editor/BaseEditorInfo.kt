/*
 * Holds the shared editing state for one source bitmap. This state covers the image store seeded
 * from that bitmap, the geometry rectangles, zoom values, touch locks and a display mode derived
 * from whether a gainmap is present. Touch is gated by an integer animation state together with a
 * set of menu animation tags that are added and removed by name. Once registerStepListener has
 * run, each step move reported by the subclass's step manager makes the display mode get
 * recomputed and pushed to the optional listener. Undo, redo, crop, rotation, current scale and
 * the step manager itself come from subclasses.
 */
package app.editor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import app.gainmap.GainmapEditor
import app.operation.Operation
import app.operation.OperationCache
import app.operation.StepMoveListener
import app.overlay.ActionInfo
import com.oplus.screenshot.editor.anim.ImageScaleAnim
import com.oplus.screenshot.workprofile.WorkProfileUtils
import com.oplus.wrapper.os.UserHandle
import log.LogHub

abstract class BaseEditorInfo(val sourceImage: Bitmap) : ActionInfo {

    companion object {
        private const val TAG = "BaseEditorInfo"
    }

    /**
     * to lock which view can get touch event
     */
    var touchTag: String? = null
        set(newTag) {
            // The log runs before the assignment, so field still holds the old tag here.
            LogHub.debugLazyWithSubTag(TAG) {
                "hasTouchCanvas: from $field to $newTag"
            }
            field = newTag
        }

    var zoomScale = 0f

    /**
     * Current display mode: 2 when a gainmap is present, else 0
     */
    private var displayMode: Int = 0

    private var displayModeListener: ((Int) -> Unit)? = null

    /**
     * image data
     */
    val imageStore: ImageInfo = ImageInfo()

    /**
     *  to lock the menus touch event
     */
    var menuAnimStates: MutableSet<String> = mutableSetOf()
        private set

    /**
     * anim state to lock touch event: 1 and 2 count as running, 3 as finished, 4 blocks touch
     */
    private var animState = 1

    private var lastTouchAllowed: Boolean? = null

    abstract fun canUndo(): Boolean

    abstract fun canRedo(): Boolean

    abstract fun isCropping(): Boolean

    abstract val isRotating: Boolean


    val isFrameReady get() = frameState.zoom == 2

    val frameState = EditorState()

    val touchArea = RectF()

    val clipRect = Rect()

    val cropRect = PaddingRect()

    val displayRect = RectF()

    @get:JvmName("imageScaleAnimValue")
    val imageScaleAnim = ImageScaleAnim(this)

    /**
     * Kotlin runs initializers in declaration order, so this runs after imageScaleAnim is built
     * and before gainmapHelper exists.
     */
    init {
        imageStore.initCanvas(sourceImage)
    }

    /**
     * for android 16, Ultra HDR image editing, need to use gainmap to restore gainmap data.
     */
    private val gainmapHelper: GainmapEditor? = GainmapEditor(this)

    /**
     * Because menuAnimStates is a set, adding the same tag twice keeps one entry, and a single
     * finish clears it.
     */
    fun finishMenuAnim(subTag: String) {
        menuAnimStates.remove(subTag)
        LogHub.debugWithSubTagAndThrowable(
            TAG,
            subTag,
            "finishMenuAnim to $subTag "
        )
    }

    fun addMenuAnimState(subTag: String) {
        menuAnimStates.add(subTag)
        LogHub.debugWithSubTagAndThrowable(
            TAG,
            subTag,
            "addMenuAnimState from $subTag "
        )
    }

    /**
     * Apply gainmap for bitmap
     */
    fun applyGainmap(bitmap: Bitmap?) {
        // This does nothing for a null bitmap or when no helper exists.
        if (null != bitmap && gainmapHelper != null) {
            gainmapHelper.applyGainmap(bitmap)
        }
    }

    /**
     * Register step listener to update the display mode on each step
     */
    fun registerStepListener() {
        // Every step move, in either direction, recomputes the mode, so undo and redo keep the
        // display mode in step with the gainmap.
        stepManager.addListener(object : StepMoveListener {
            override fun onStepMove(previousStep: Operation<*>?, step: Operation<*>, direction: Int) {
                updateDisplayMode()
            }
        })
        // This sets the mode once right away, before any step has moved.
        updateDisplayMode()
    }

    fun updateDisplayMode() {
        // A missing helper counts as no gainmap, which gives mode 0.
        val hasGainmap = gainmapHelper?.hasGainmap() ?: false
        //bind gainmap to bitmap
        if (hasGainmap && Build.VERSION.SDK_INT >= 36) {
            sourceImage.setGainmap(gainmapHelper?.gainmap)
        }
        displayMode = if (hasGainmap) {
            2
        } else {
            0
        }
        // The listener is called on every update, even when the mode has not changed.
        displayModeListener?.invoke(displayMode)
    }

    /**
     * Set targetScale
     */
    fun setTargetScale(scale: Float) {
        zoomScale = scale
    }

    fun setDisplayModeListener(listener: ((Int) -> Unit)?) {
        displayModeListener = listener
        // A new listener gets the current mode at once, without waiting for the next step move.
        listener?.invoke(displayMode)
    }


    /**
     * whether the anim finished
     */
    val isAnimFinished: Boolean
        get() = animState == 3

    /**
     * No range check is made, so a state outside 1 to 4 makes both isAnimFinished and
     * isAnimRunning false.
     */
    fun updateAnimState(newState: Int, subTag: String) {
        LogHub.debugWithSubTagAndThrowable(TAG, subTag, "updateAnimState from $animState to $newState")
        animState = newState
    }

    /**
     * whether the anim is running
     */
    val isAnimRunning: Boolean
        get() = animState == 2 || animState == 1

    /**
     * whether the anim can get touch event
     */
    fun canTouch(): Boolean {
        // Touch is blocked by state 4 or by any pending menu tag. For example, animState 3 with
        // tags {"crop"} gives false.
        val result = (animState != 4) && menuAnimStates.isEmpty()
        // This logs only when touch changes from allowed, or unknown, to blocked, so it does not
        // repeat the log on every touch event.
        if (!result && lastTouchAllowed != false) {
            LogHub.debugLazyWithSubTag(TAG) {
                "can't Touch with lock =[${menuAnimStates.joinToString()}] and ${animState}"
            }
        }
        lastTouchAllowed = result
        return result
    }

    /**
     * clear the touch lock logic
     */
    fun clearTouchLock(subTag: String) {
        LogHub.debugLazyWithSubTag(TAG) {
            "clearTouchLock: $subTag"
        }
        // All tags are dropped whatever subTag is given; subTag only appears in the log.
        menuAnimStates.clear()
    }

    fun getImageScaleAnim() = imageScaleAnim

    /**
     * step management
     */
    abstract val stepManager: OperationCache

    val displayRectValue: RectF
        get() = displayRect

    val frameStateValue: EditorState
        get() = frameState

    val touchAreaValue: RectF
        get() = touchArea

    val clipRectValue: Rect
        get() = clipRect

    val cropRectValue: RectF
        get() = cropRect

    val touchTagValue: String?
        get() = touchTag

    val imageStoreValue: ImageInfo
        get() = imageStore

    /**
     * if the step manager has pending steps
     */
    val hasPendingSteps: Boolean
        get() = stepManager.containsDoodle()

    open val targetScale: Float
        get() = zoomScale

    abstract val currentScale: Float

    abstract fun applyRect(rect: RectF?)

    abstract override val inputState: GraphicsInfo

    abstract override val stepState: GraphicsInfo

    fun applyWorkProfile(userInfo: String, context: Context) {
        // userInfo must parse as an integer; otherwise toInt throws NumberFormatException.
        val userHandle = android.os.UserHandle.of(userInfo.toInt())
        if (WorkProfileUtils.isAllowedForUser(
                context,
                UserHandle(userHandle).identifier
            )
        ) {
            // When the user is not allowed, imageStore keeps its earlier flag and handle.
            imageStore.selectedFlag = true
            imageStore.userHandle = userHandle
        }
    }
}
