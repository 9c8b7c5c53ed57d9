/*
 * Shows the lasso selection's popup menu, with cut, copy, save and delete buttons from the
 * inflated layout, plus up to two caller-supplied buttons inserted in front of them. The nested
 * builder collects callbacks, icons and custom buttons, and build() hands it to the constructor.
 * The init block inflates and measures the layout, inserts the custom buttons and an optional
 * divider, wires each click to dismiss and then run its callback, and assigns rounded-edge
 * backgrounds across the whole row. show() measures again and derives both offsets from the paint
 * view's rotate-icon and menu positions. It then posts showAsDropDown on the paint view.
 */
package com.valberen.vfxsdk.doodleengine.toolkit.internal

import android.content.Context
import android.text.TextUtils
import android.util.Size
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import app.log2.Loggers
import com.valberen.vfxsdk.doodleengine.AttrId
import com.valberen.vfxsdk.doodleengine.DoodleEngineDrawableIds
import com.valberen.vfxsdk.doodleengine.IdRes
import com.valberen.vfxsdk.doodleengine.LayoutIds
import com.valberen.vfxsdk.doodleengine.PaintView
import com.valberen.vfxsdk.doodleengine.StyleIds
import com.valberen.vfxsdk.doodleengine.toolkit.LassoMenuButton
import java.util.Locale

internal class DeToolkitLassoMenuCopy(
    builder: LassoMenuCopyBuilder, private val paintView: PaintView
) : PopupWindow() {
    /**
     * 12dp in pixels. show() uses it as the vertical gap between the popup and the selection, and
     * it is also reused as the horizontal padding.
     */
    private val top = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        12f,
        paintView.context.resources.displayMetrics
    )
    /**
     * 16dp kept free on each side of the screen. At density 3 this is 48px, so a 1080px-wide
     * screen caps the menu at 1080 - 96 = 984px.
     */
    private val safeMargin = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        16f,
        paintView.context.resources.displayMetrics
    )

    /** 横向内边距，用于计算弹窗显示位置 */
    private val horizontalPadding = top

    /** 缓存的屏幕尺寸，避免重复查询 */
    private val screenSize = getScreenSize(builder.context)

    /** 缓存的 RTL 状态，避免重复布局判断 */
    private val isRtl: Boolean = run {
        // The direction comes from the default locale, not from the paint view's own layout
        // direction.
        val layoutDirection = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())
        layoutDirection == ViewCompat.LAYOUT_DIRECTION_RTL
    }

    init {
        // 加载布局
        contentView = LayoutInflater.from(builder.context)
            .inflate(LayoutIds.de_toolkit_lasso_menu_copy, null)

        // This first measure runs before the custom buttons and divider are added, so its width
        // covers only the inflated layout. show() measures again to include them.
        measurePopupWindow()
        // Unlike the paste menu, which sets this to true, this popup does not treat touches
        // outside it as outside-touchable.
        setOutsideTouchable(false)

        val menuContainer = contentView.findViewById<LinearLayout>(IdRes.menu_container)
        val buttons = mutableListOf<TextView>()

        // A null list counts as zero, so no log line is written.
        val customButtonsCount = builder.customButtons?.size ?: 0
        if (customButtonsCount > 0) {
            Loggers.paintLogger.info(
                TAG,
                "Adding $customButtonsCount custom button(s)"
            )
        }
        // Both the divider and the built-in icons depend on whether any custom button has an icon.
        // Icons set for cut, copy, save or delete stay hidden unless at least one custom button
        // carries an iconRes.
        val customButtonsHaveIcon = builder.customButtons?.any { it.iconRes != null } ?: false

        // 动态添加自定义按钮到布局最前面
        builder.customButtons?.forEachIndexed { index, button ->
            val customButton = createCustomButton(
                button,
                isFirst = index == 0 // ✅ 第一个按钮需要更多左padding
            )
            // Inserting at the loop index puts the custom buttons at the very start of the
            // container, in their list order, ahead of the built-in buttons.
            menuContainer.addView(customButton, index)
            buttons.add(customButton)

            // ✅ 如果是最后一个自定义按钮且有图标，在它后面添加分隔线
            if (index == customButtonsCount - 1 && customButtonsHaveIcon) {
                // With two custom buttons the last index is 1, so the divider goes to position 2,
                // between the custom buttons and cut. It is never added to buttons, so the
                // background pass skips it.
                val divider = createDivider()
                val dividerIndex = index + 1
                menuContainer.addView(divider, dividerIndex)
            }
        }

        // ✅ Cut 按钮（支持自定义图标）
        val tvCut = contentView.findViewById<TextView>(IdRes.tv_cut)
        // Every button dismisses the popup first and then runs its callback. A callback that was
        // never set leaves the click as a plain dismiss.
        tvCut.setOnClickListener {
            dismiss()
            builder.cutCallback?.invoke()
        }

        // ✅ Copy 按钮（支持自定义图标）
        val tvCopy = contentView.findViewById<TextView>(IdRes.tv_copy)
        tvCopy.setOnClickListener {
            dismiss()
            builder.copyCallback?.invoke()
        }

        // ✅ Save 按钮（支持自定义图标）
        val tvSave = contentView.findViewById<TextView>(IdRes.tv_save)
        tvSave.setOnClickListener {
            dismiss()
            builder.saveCallback?.invoke()
        }

        // ✅ Delete 按钮（支持自定义图标）
        val tvDel = contentView.findViewById<TextView>(IdRes.tv_del)
        tvDel.setOnClickListener {
            dismiss()
            builder.deleteCallback?.invoke()
        }

        // ✅ 为内置按钮应用自定义图标（如果提供了）
        if (customButtonsHaveIcon) {
            // A null icon makes applyIconToButton do nothing, so each built-in button without an
            // icon stays text-only.
            applyIconToButton(tvCut, builder.cutIcon)
            applyIconToButton(tvCopy, builder.copyIcon)
            applyIconToButton(tvSave, builder.saveIcon)
            applyIconToButton(tvDel, builder.deleteIcon)
        }

        // ✅ 如果有自定义按钮，Cut按钮左侧padding设为12dp
        if (builder.customButtons?.isNotEmpty() == true) {
            // Cut gets a 12dp left padding, the same as a non-first custom button, because the
            // 24dp leading padding now belongs to the first custom button. The other three sides
            // keep their current padding values.
            tvCut.setPadding(
                dp(12),
                tvCut.paddingTop,
                tvCut.paddingEnd,
                tvCut.paddingBottom
            )
        }

        // 收集所有按钮用于背景更新
        buttons.add(tvCut)
        // The list order is the custom buttons followed by cut, copy, save and delete. The first
        // and last positions are therefore judged across the whole row.
        buttons.add(tvCopy)
        buttons.add(tvSave)
        buttons.add(tvDel)

        // ✅ 更新所有按钮的背景（支持动态按钮）
        updateButtonBackgrounds(buttons)

        // 设置弹窗动画样式
        animationStyle = StyleIds.DePopupAniStyle
    }

    /**
     * 为按钮应用图标
     * 居上布局：图标在上，文本在下
     */
    private fun applyIconToButton(button: TextView, iconRes: Int?) {
        // A null resource, or a drawable that does not resolve, leaves the button unchanged.
        // Otherwise the icon is drawn as a 20dp square above the text, with a 2dp gap.
        if (iconRes != null) {
            val drawable = ContextCompat.getDrawable(paintView.context, iconRes)
            if (drawable != null) {
                val size = dp(20)
                drawable.setBounds(0, 0, size, size)
                // 使用 setCompoundDrawables 居上显示
                button.setCompoundDrawables(null, drawable, null, null)
                button.compoundDrawablePadding = dp(2)
            }
        }
    }

    /**
     * 创建自定义按钮
     */
    private fun createCustomButton(
        customButton: LassoMenuButton,
        isFirst: Boolean
    ): TextView {
        // Each custom button is styled to match the built-in buttons: it fills the container's
        // height, uses 14sp text in the theme text colour, and centres its content.
        return TextView(paintView.context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            text = customButton.title
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            setTextColor(getThemeTextColor(paintView.context))
            gravity = Gravity.CENTER

            // 如果有图标，居上显示
            applyIconToButton(this, customButton.iconRes)

            // ✅ 设置padding：第一个按钮左侧padding更大
            val leftPadding = if (isFirst) dp(24) else dp(12)
            // The leading padding is 24dp for the first button and 12dp for the others, with 12dp
            // trailing and 14dp top and bottom.
            setPadding(leftPadding, dp(14), dp(12), dp(14))

            isClickable = true
            // The click logs the title, dismisses the popup, and then calls the button's own
            // onClick.
            setOnClickListener {
                Loggers.paintLogger.info(
                    TAG,
                    "Custom button clicked: '${customButton.title}'"
                )
                dismiss()
                customButton.onClick()
            }
        }
    }

    /**
     * 创建分隔线
     */
    private fun createDivider(): View {
        return View(paintView.context).apply {
            // The width is one raw pixel, not 1dp. The 18dp top and bottom margins make the line
            // shorter than the buttons.
            layoutParams = LinearLayout.LayoutParams(
                1,
                LinearLayout.LayoutParams.MATCH_PARENT
            ).apply {
                leftMargin = dp(2)
                rightMargin = dp(2)
                topMargin = dp(18)  // ✅ 设置顶部边距（DP单位）
                bottomMargin = dp(18)  // ✅ 设置底部边距（DP单位）
            }
            // 使用COUI分隔线颜色
            val typedValue = TypedValue()
            // The line colour is taken from the resolved attribute's data field.
            context.theme.resolveAttribute(AttrId.couiColorDivider, typedValue, true)
            setBackgroundColor(typedValue.data)
            // ✅ 禁用强制深色模式，为该 View 设置 isForceDarkAllowed=false
            isForceDarkAllowed = false
        }
    }

    /**
     * dp 转 px
     */
    private fun dp(value: Int): Int {
        // The result is truncated by toInt(). At density 2.625, dp(12) gives 31.5, which becomes
        // 31px.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            value.toFloat(),
            paintView.context.resources.displayMetrics
        ).toInt()
    }

    companion object {
        private const val TAG = "LassoMenu_Copy"
    }

    /**
     * 获取屏幕尺寸
     * @param context Context
     * @return Size 包含宽度和高度的 Size 对象
     */
    private fun getScreenSize(context: Context): Size {
        val displayMetrics = context.resources.displayMetrics
        return Size(
            displayMetrics.widthPixels,
            displayMetrics.heightPixels
        )
    }

    /**
     * 获取主题中定义的文本颜色
     * @param context Context
     * @return 文本颜色值
     */
    private fun getThemeTextColor(context: Context): Int {
        // The colour is resolved from the theme attribute. A colour type returns its data
        // directly, a reference is looked up as a colour resource, and any other type returns its
        // raw data.
        val typedValue = TypedValue()
        val theme = context.theme
        var attrId = AttrId.de_toolkit_text_color
        if (theme.resolveAttribute(attrId, typedValue, true)) {
            // 如果是颜色类型，直接获取颜色值
            val isColor = typedValue.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT
            if (isColor) {
                return typedValue.data
            } else if (typedValue.type == TypedValue.TYPE_REFERENCE) {
                // 如果是资源引用，获取颜色资源
                return ContextCompat.getColor(context, typedValue.resourceId)
            } else {
                return typedValue.data
            }
        }
        // 默认值
        return 0xE5000000.toInt()
    }

    private fun measurePopupWindow() {
        // UNSPECIFIED on both axes lets the content take its natural size before any limit is
        // applied.
        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        contentView.measure(widthMeasureSpec, heightMeasureSpec)

        // 计算屏幕可用宽度
        val screenWidth = getScreenSize(paintView.context).width

        // 计算内容所需的总宽度
        // measuredWidth 已经包含了左右 padding 和所有子 View 的宽度
        val layout = contentView.findViewById<LinearLayout>(IdRes.menu_container)
        // The menu container's width is what gets checked against the screen limit.
        val contentWidth = layout.measuredWidth

        // 最大可用宽度（屏幕宽度减去两侧安全边距）
        val maxWidth = (screenWidth - 2 * safeMargin).toInt()

        // 如果内容宽度超过最大可用宽度，限制为最大可用宽度
        val finalWidth = if (contentWidth > maxWidth) {
            Loggers.paintLogger.info(
                TAG,
                "Menu width limited: content=$contentWidth, max=$maxWidth (screen=$screenWidth)"
            )
            maxWidth
        } else {
            // Within the limit, the width comes from the outer content view, so any padding around
            // the container is kept.
            contentView.measuredWidth
        }

        width = finalWidth
        // Only the width is clamped. The height is always the measured content height.
        height = contentView.measuredHeight
    }

    /**
     * 更新所有按钮的背景（通用方法，支持动态按钮数量）
     * @param buttons 按钮列表
     */
    private fun updateButtonBackgrounds(buttons: List<TextView>) {
        // With no buttons, there are no backgrounds to set.
        if (buttons.isEmpty()) return

        // 判断布局方向
        val directionality =
            TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())
        val isRtl = directionality == ViewCompat.LAYOUT_DIRECTION_RTL

        // In left-to-right order, index 0 gets the left-rounded background, the last index gets
        // the right-rounded one, and everything between gets the middle one. Right-to-left swaps
        // the two ends. With the four built-in buttons alone, cut is left, copy and save are
        // middle, and delete is right. A single button gets the start-side background.
        buttons.forEachIndexed { index, button ->
            val background = when {
                // 单个按钮：既是首也是尾
                index == 0 && index == buttons.lastIndex -> {
                    if (isRtl) {
                        DoodleEngineDrawableIds.de_toolkit_lasso_right_button_bg //首尾
                    } else {
                        DoodleEngineDrawableIds.de_toolkit_lasso_left_button_bg //首尾
                    }
                }
                // 第一个按钮：左上、左下圆角
                index == 0 -> {
                    if (isRtl) {
                        DoodleEngineDrawableIds.de_toolkit_lasso_right_button_bg //首按钮
                    } else {
                        DoodleEngineDrawableIds.de_toolkit_lasso_left_button_bg //首按钮
                    }
                }
                // 最后一个按钮：右上、右下圆角
                index == buttons.lastIndex -> {
                    if (isRtl) {
                        DoodleEngineDrawableIds.de_toolkit_lasso_left_button_bg //尾按钮
                    } else {
                        DoodleEngineDrawableIds.de_toolkit_lasso_right_button_bg //尾按钮
                    }
                }
                // 中间按钮：无圆角
                else -> {
                    DoodleEngineDrawableIds.de_toolkit_lasso_middle_button_bg //中间按钮
                }
            }

            button.background = ContextCompat.getDrawable(paintView.context, background)
        }
    }

    fun show() {
        // Measuring again picks up the custom buttons and divider that were added after the
        // measure in init.
        measurePopupWindow()

        // 取旋转图标与菜单上边缘中较靠上的位置
        val menuTopY: Float =
            if (paintView.rotateIconPositionY < (paintView.menuPositionY - paintView.menuHeightValue / 2)) {
                paintView.rotateIconPositionY
            } else {
                paintView.menuPositionY - paintView.menuHeightValue / 2
            }
        // If there is less room above that point than the popup's height plus the gap, the popup
        // goes below the selection. showAsDropDown measures from the anchor's bottom, so
        // subtracting paintView.height converts a Y inside the view into an offset. For example,
        // with a view height of 2000, a lower edge at 800 and a 36px gap, the offset is 836 - 2000
        // = -1164, which puts the popup's top at 836.
        val moveY: Int = if (menuTopY < height + top) {
            //可显示在底部
            val tempY: Float =
                if (paintView.rotateIconPositionY > (paintView.menuPositionY + paintView.menuHeightValue / 2)) {
                    paintView.rotateIconPositionY
                } else {
                    paintView.menuPositionY + paintView.menuHeightValue / 2
                }
            val moveTemp = (tempY + top).toInt() - paintView.height
            // When the toolkit's orientation is 0 and the popup would reach into it, the offset is
            // clamped so the popup sits directly above the toolkit bar.
            if (paintView.toolkit?.orientation == 0 && // 横向工具栏
                moveTemp > -(height + paintView.toolkit!!.height) // 不挡住主工具栏
            ) {
                -(height + paintView.toolkit!!.height)
            } else if (moveTemp > -height) {
                -height
            } else {
                moveTemp
            }
        } else {
            //顶部
            (menuTopY - paintView.height - top - height).toInt()
        }

        // Below the selection, the popup sits beside the rotate icon, to its left when it fits and
        // to its right otherwise. In right-to-left layouts the offset is negated and measured from
        // the screen width. Above the selection, it is centred on menuPositionX: with
        // menuPositionX at 540 and a width of 400, it starts at x 340.
        val xOffset = if (menuTopY < height + top) {
            if (isRtl) {
                val offsetX =
                    if ((paintView.rotateIconPositionX - width - horizontalPadding) >= 0) screenSize.width - (paintView.rotateIconPositionX - horizontalPadding).toInt() else screenSize.width - (paintView.rotateIconPositionX + width + horizontalPadding).toInt()
                -offsetX
            } else {
                if ((paintView.rotateIconPositionX - width - horizontalPadding) >= 0) (paintView.rotateIconPositionX - width - horizontalPadding).toInt() else (paintView.rotateIconPositionX + horizontalPadding).toInt()
            }
        } else if (isRtl) {
            -screenSize.width + paintView.menuPositionX.toInt() + width / 2
        } else {
            (paintView.menuPositionX - width / 2).toInt()
        }
        // 通过 post 延后显示弹窗
        paintView.post {
            // Posting on the paint view delays the call until the view's message queue runs it.
            showAsDropDown(
                paintView,
                xOffset,
                moveY
            )
        }
    }

    /**
     * Every field has a private setter, so the values can be changed only through the chained
     * setters below, each of which returns the same builder.
     */
    class LassoMenuCopyBuilder(
        val context: Context,
        private val paintView: PaintView
    ) {
        var cutCallback: (() -> Unit)? = null
            private set
        var copyCallback: (() -> Unit)? = null
            private set
        var saveCallback: (() -> Unit)? = null
            private set
        var deleteCallback: (() -> Unit)? = null
            private set
        var customButtons: List<LassoMenuButton>? = null
            private set

        // ✅ 图标资源参数
        var cutIcon: Int? = null
            private set
        var copyIcon: Int? = null
            private set
        var saveIcon: Int? = null
            private set
        var deleteIcon: Int? = null
            private set

        fun setCutCallback(callback: () -> Unit): LassoMenuCopyBuilder {
            cutCallback = callback
            return this
        }

        fun setCopyCallback(callback: () -> Unit): LassoMenuCopyBuilder {
            copyCallback = callback
            return this
        }

        fun setSaveCallback(callback: () -> Unit): LassoMenuCopyBuilder {
            saveCallback = callback
            return this
        }

        fun setDeleteCallback(callback: () -> Unit): LassoMenuCopyBuilder {
            deleteCallback = callback
            return this
        }

        /**
         * 设置自定义按钮（最多2个）
         * @param buttons 自定义按钮列表，如果超过2个则只取前2个
         * @return Builder自身
         */
        fun setCustomButtons(buttons: List<LassoMenuButton>?): LassoMenuCopyBuilder {
            // take(2) keeps the first two buttons, and a null list stays null. The original size
            // is read first so that the warning can report it.
            val originalSize = buttons?.size ?: 0

            // 限制最多2个按钮
            customButtons = buttons?.take(2)

            if (originalSize > 2) {
                Loggers.paintLogger.warn(
                    TAG,
                    "More than 2 custom buttons provided ($originalSize), only first 2 will be used"
                )
            }
            return this
        }

        /**
         * 设置 Cut 按钮图标
         * @param iconRes 图标资源ID
         * @return Builder自身
         */
        fun setCutIcon(iconRes: Int?): LassoMenuCopyBuilder {
            cutIcon = iconRes
            return this
        }

        /**
         * 设置 Copy 按钮图标
         * @param iconRes 图标资源ID
         * @return Builder自身
         */
        fun setCopyIcon(iconRes: Int?): LassoMenuCopyBuilder {
            copyIcon = iconRes
            return this
        }

        /**
         * 设置 Save 按钮图标
         * @param iconRes 图标资源ID
         * @return Builder自身
         */
        fun setSaveIcon(iconRes: Int?): LassoMenuCopyBuilder {
            saveIcon = iconRes
            return this
        }

        /**
         * 设置 Delete 按钮图标
         * @param iconRes 图标资源ID
         * @return Builder自身
         */
        fun setDeleteIcon(iconRes: Int?): LassoMenuCopyBuilder {
            deleteIcon = iconRes
            return this
        }

        /**
         * The popup is constructed and its buttons are wired right away. Setters called after
         * build() do not affect a popup that already exists.
         */
        fun build(): DeToolkitLassoMenuCopy {
            return DeToolkitLassoMenuCopy(this, paintView)
        }

        companion object LassoMenuCopyBuilderFactory {
            fun create(
                context: Context,
                paintView: PaintView
            ): LassoMenuCopyBuilder {
                // This does the same as calling the constructor directly.
                return LassoMenuCopyBuilder(context, paintView)
            }
        }
    }
}
