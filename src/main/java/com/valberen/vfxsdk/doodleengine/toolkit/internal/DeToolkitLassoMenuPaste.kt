/*
 * Shows a one-button paste popup for the lasso tool. The builder holds a paste callback, which
 * defaults to a no-op, and an optional icon. build() passes both to the constructor, whose init
 * inflates the layout, allows outside touches, wires the click to dismiss and then paste, applies
 * the icon, and measures once. show() anchors the popup to the paint view, using the menu position
 * directly as its offsets.
 */
package com.valberen.vfxsdk.doodleengine.toolkit.internal

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.valberen.vfxsdk.doodleengine.IdRes
import com.valberen.vfxsdk.doodleengine.LayoutIds
import com.valberen.vfxsdk.doodleengine.PaintView
import com.valberen.vfxsdk.doodleengine.StyleIds

internal class DeToolkitLassoMenuPaste(
    builder: LassoMenuPasteBuilder, private val paintView: PaintView,
) : PopupWindow() {
    /**
     * An extra 2dp is added to the measured width.
     */
    private val buffer = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 2f,
        paintView.context.resources.displayMetrics
    )

    init {
        // 加载布局
        contentView = LayoutInflater.from(builder.context)
            .inflate(LayoutIds.de_toolkit_lasso_menu_paste, null)

        // 设置外部可触摸
        setOutsideTouchable(true)

        // 设置 Paste 按钮点击事件
        val tvPaste = contentView.findViewById<TextView>(IdRes.tv_paste)
        // The popup is dismissed before the paste callback runs. If no callback was set, the click
        // only dismisses.
        tvPaste.setOnClickListener {
            dismiss()
            builder.pasteCallback.invoke()
        }

        // ✅ 应用自定义图标
        builder.icon?.let { iconRes ->
            applyIconToButton(tvPaste, iconRes)
        }

        // 动态测量 contentView 获取实际宽高
        measurePopupWindow()

        // 设置弹窗动画样式
        animationStyle = StyleIds.DePopupAniStyle
    }

    /**
     * 为按钮应用图标
     * 居上布局：图标在上，文本在下
     */
    private fun applyIconToButton(button: TextView, iconRes: Int) {
        // A resource that does not resolve leaves the button text-only. Otherwise a 20dp icon is
        // placed above the text, with a 2dp gap.
        val drawable = ContextCompat.getDrawable(paintView.context, iconRes)
        if (drawable != null) {
            val size = dp(20)
            drawable.setBounds(0, 0, size, size)
            // 使用 setCompoundDrawables 居上显示
            button.setCompoundDrawables(null, drawable, null, null)
            button.compoundDrawablePadding = dp(2)
        }
    }

    /**
     * dp 转 px
     */
    private fun dp(value: Int): Int {
        // The result is truncated to whole pixels by toInt().
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            value.toFloat(),
            paintView.context.resources.displayMetrics
        ).toInt()
    }

    private fun measurePopupWindow() {
        // 测量 contentView 获取实际宽高
        contentView.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        // At density 3, a measured width of 180px becomes 180 + 6 = 186px.
        width = contentView.measuredWidth + buffer.toInt()
        height = contentView.measuredHeight
    }

    /**
     * The menu position is passed as drop-down offsets from the anchor, with no clamping,
     * direction handling or posting. This differs from the copy menu's show().
     */
    fun show() {
        // 使用 showAsDropDown 显示
        showAsDropDown(
            paintView,
            paintView.menuPositionX.toInt(),
            paintView.menuPositionY.toInt()
        )
    }

    class LassoMenuPasteBuilder(
        val context: Context,
        private val paintView: PaintView
    ) {
        /**
         * The default is a no-op, so build() works even when no paste callback was set.
         */
        var pasteCallback: () -> Unit = {}
            private set

        // ✅ 图标资源参数
        var icon: Int? = null
            private set

        fun setPasteCallback(callback: () -> Unit): LassoMenuPasteBuilder {
            pasteCallback = callback
            return this
        }

        fun setIcon(iconRes: Int?): LassoMenuPasteBuilder {
            this.icon = iconRes
            return this
        }

        /**
         * The popup is constructed immediately, so later setter calls do not change it.
         */
        fun build(): DeToolkitLassoMenuPaste {
            return DeToolkitLassoMenuPaste(this, paintView)
        }

        companion object LassoMenuPasteBuilderFactory {
            fun create(
                context: Context, paintView: PaintView
            ): LassoMenuPasteBuilder {
                return LassoMenuPasteBuilder(context, paintView)
            }
        }
    }
}
