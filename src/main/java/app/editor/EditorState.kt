/*
 * Holds the editor's mutable tool state: clip shape, the pencil flag word, pen style and color,
 * and crop-touch tracking. pencilType is a flag word that several members share: touchFlag reads
 * and writes it, markDirty and enablePencilHighlight overwrite it, and the is-properties test its
 * bits or exact values. The clipType and pencilType setters log every change.
 */
package app.editor

import log.LogHub
import screenshot.extend.hasFlag

class EditorState {
    var colorItems: MutableList<ColorItem> = ArrayList()
        private set

    var clipEnabled = true

    var eraserMode = false

    var pencilType = 2056
        set(value) {
            LogHub.debugLazy("EditorStateInfo") {
                "pencilType from " + Integer.toBinaryString(field) + " to  " + Integer.toBinaryString(value)
            }
            field = value
        }

    var penWidthScale = 0.45f

    var penType = 2056

    var penColor = 0

    var zoom = 1

    var isColorPickerVisible = true

    /** Text recognition shows on the image: the crop layer only masks what lies outside the crop. */
    var isOcrMode = false

    var isSharpEdged = false
        private set

    var clipType = 0
        set(value) {
            LogHub.debugLazy("EditorStateInfo") {
                "clipType change from $field to $value"
            }
            field = value
        }

    var isStrokeReady = false

    /** 画笔面板中正在编辑画笔 */
    var isPenEditing = false

    /** 画笔设置有改动, 需同步到画板 */
    var hasPaintChanges = false

    /** 裁剪触摸类型: 0 矩形, 1 椭圆, 2 套索 */
    var touchType = 0

    /** 裁剪触摸状态标记: the pencil type, under the name the crop actions set it by */
    var touchFlag: Int
        get() = pencilType
        set(value) {
            // Goes through the pencilType setter, so crop-touch changes are logged just like
            // pencil changes.
            pencilType = value
        }

    /** 非裁剪操作时的触摸标记 */
    val defaultTouchFlag: Int
        get() = 0

    /** 编辑状态标记 */
    var flags = 0

    /** 用户是否改动了当前裁剪 */
    var isDirty = false

    fun isTouchTracked(): Boolean = isDirty

    /** The user changed the crop; [touch] becomes the crop touch state. */
    fun markDirty(touch: Int) {
        isDirty = true
        // Overwrites pencilType as a whole, so bits set earlier, for example by
        // enablePencilHighlight, are replaced by touch.
        touchFlag = touch
    }

    /** 画笔颜色 */
    var color = 0

    /** 当前画笔颜色的名称 */
    val colorTag: String
        get() = colorItems.firstOrNull { it.color == color }?.name ?: ""

    var isOcrActive = false

    /**
     * Copies only the three pen style fields; pencilType, color and the clip state stay as they
     * were.
     */
    fun copyStyleFrom(other: EditorState) {
        penType = other.penType
        penColor = other.penColor
        penWidthScale = other.penWidthScale
    }

    fun enablePencilHighlight() {
        // ORs the clip type into 4096: clipType 0 gives 4096, 1 gives 4097, and 2 gives 4098, the
        // exact value that isCustomPencil compares against.
        pencilType = clipType or 4096
    }

    val clipTypeName: String?
        get() = when (clipType) {
            0 -> "Rect"
            1 -> "Oval"
            2 -> "Lasso"
            else -> null
        }

    val isPencilGuided: Boolean
        get() = pencilType.hasFlag(4096)

    /**
     * An exact comparison: 65536 with any other bit also set does not count as a mark pencil.
     */
    val isMarkPencil: Boolean
        get() = pencilType == 65536

    val isPencilOrMark: Boolean
        get() = isPencilGuided || isMarkPencil

    val isCustomPencil: Boolean
        get() = pencilType == 4098

    val isBrushFlagged: Boolean
        get() = pencilType.hasFlag(1024)

    val isCrossed: Boolean
        get() = pencilType.hasFlag(2048)

    val penTypeName: String?
        get() = when (penType) {
            // Tests penType, not pencilType; an unknown value maps to NONE, whereas clipTypeName
            // returns null.
            2056 -> "BALLPEN"
            2064 -> "PEN"
            2080 -> "PENCIL"
            2112 -> "MARK"
            else -> "NONE"
        }

    data class ColorItem(
        val name: String,
        val color: Int
    )

    companion object {
    }
}
