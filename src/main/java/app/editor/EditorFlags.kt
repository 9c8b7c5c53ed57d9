package app.editor

import android.graphics.RectF
import screenshot.extend.hasFlag

class EditorFlags {
    var flags = 0
        private set

    var enabled = false
    var finishing = false
    var modified = false
    var locked = false
    var guideComputing = false
    var restored = false
    var reloaded = false

    /** 图片画布是否显示 */
    var isVisible = true


    var index = -1

    /** 区域截屏进入时的裁剪类型 */
    var clipType = 0

    /** 是否正在回放套索路径 */
    var lassoMode = false

    /** The crop layer (mask and crop frame) shows. */
    var isSharpEdged = true

    /** The mask dims the image outside the crop. */
    var isImageLayerEnabled = true

    /**
     * 退出的方式: 保存 或 放弃
     */
    var resultId: Int? = null

    var callback: (() -> Unit)? = null

    /** 用户在转屏前选中的区域 */
    val clipRect: RectF = RectF()

    fun addFlags(flags: Int) {
        this.flags = this.flags or flags
    }

    fun isEnabledAndNotFinishing(): Boolean {
        return enabled && !finishing
    }

    /** 进入时 Lens 已就绪 */
    fun isLensReady(): Boolean = flags.hasFlag(16)

    fun hasFlag32AndNotFinishing(): Boolean {
        return flags.hasFlag(32) && !finishing
    }
}
