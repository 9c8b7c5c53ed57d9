/*
 * Computes the pixel offsets and screen rectangles used to place a floating editing window and to
 * bound the crop editor. The inputs are dimension resources, system insets, navigation-bar mode,
 * display rotation and the side the widget sits on. obtainFloatRect is the main path: it reads the
 * real display bounds and rotation and picks a window width. It scales the display height by that
 * width, lifts the bottom by calculateEditBottomOffset, and shifts the left edge by
 * getFloatRealLeftOffset. The two obtainMax methods pull a rectangle in by guide or edit margins
 * plus getEditorSystemInsets, and obtainLongShotRect reads the scroll region from a fresh
 * measurer.
 */
package app.geometry

import android.content.Context
import android.graphics.Rect
import android.graphics.RectF
import android.view.Surface
import app.device.utils.AndroidFactory
import app.device.utils.DeviceUtils
import app.device.utils.NavigationBarUtils
import app.guide.GuideRectUtils
import app.screenshot.util.WindowInsetsUtil
import com.oplus.screenshot.CouiDimenResourceIds
import com.oplus.screenshot.common.graphics.DisplayUtils
import com.oplus.screenshot.ui.longshot.auto.ScrollViewMeasurer
import log.LogHub
import display.DisplayHelper.getRotation
import screenshot.extend.isFolded
import screenshot.extend.isNullOrEmpty
import screenshot.extend.isPortrait
import ui.inset.RectInsets.applyInsetAlternate
import widget.WidgetLayout

object ClipDisplayRectUtil {
    private const val LOG_TAG = "ClipDisplayRectUtil"

    /**
     *  计算裁切编辑器垂直方向需要的底部偏移量
     *  @param buttonNum 按钮个数，用于累加按钮高度
     */
    @JvmStatic
    fun calculateEditBottomOffset(
        context: Context, buttonNum: Int, nav: Rect, isFloat: Boolean
    ): Int {
        // The result is a bottom-margin resource, plus buttonNum times (button height plus button
        // gap), plus the border, plus a bottom inset. For example, button 40 and gap 8 with 3
        // buttons give 144; margin 24, border 4 and nav.bottom 60 then give 232. With buttonNum 0
        // only the margin, border and inset remain.
        val res = context.resources
        // border
        val floatViewBorder = res.getDimensionPixelSize(CouiDimenResourceIds.float_v2_border_padding)
        LogHub.debugLazyWithSubTag(LOG_TAG, "createEditScaleJumpAnimator") { "border=$floatViewBorder" }

        // 按钮高度
        val buttonHeight = res.getDimensionPixelSize(CouiDimenResourceIds.float_button_height) +
                res.getDimensionPixelSize(CouiDimenResourceIds.float_v3_button_distance)
        LogHub.debugLazyWithSubTag(LOG_TAG, "createEditScaleJumpAnimator") { "buttonHeight=$buttonHeight" }

        val bottomMargin = buttonHeight * buttonNum
        // Only a floating window on a phone layout uses the snack-bar margin and the system bottom
        // inset. Every other case uses the plain margin and the bottom of nav.
        val navigationBarHeight =
            if (isFloat && DeviceUtils.isPhoneLayout(context)) {
                // 手机布局下加上SnackBar边距与系统底部偏移
                val sysInset = WindowInsetsUtil.getSystemInsets(context, false)
                res.getDimensionPixelSize(
                    CouiDimenResourceIds.float_v2_window_widget_margin_bottom_with_snack_bar
                ) + bottomMargin + floatViewBorder + sysInset.bottom.toInt()
            } else {
                // 加上导航条底部偏移
                res.getDimensionPixelSize(CouiDimenResourceIds.float_v2_window_widget_margin_bottom) +
                        bottomMargin + floatViewBorder + nav.bottom
            }

        return navigationBarHeight
    }

    /**
     *  获取裁切编辑器的系统偏移量
     */
    @JvmStatic
    fun getEditorSystemInsets(context: Context): RectF {
        val sysInset: RectF
        // The second argument to getSystemInsets is false only for a phone layout that is also
        // folded, and true otherwise.
        if (DeviceUtils.isPhoneLayout(context) && context.isFolded()
        ) {
            sysInset = WindowInsetsUtil.getSystemInsets(context, false)
        } else {
            sysInset = WindowInsetsUtil.getSystemInsets(context, true)
        }
        LogHub.debugLazy(LOG_TAG, "getEditorSystemInsets") { "sysInset=$sysInset" }
        return sysInset
    }

    /**
     * Returns the horizontal shift applied to the floating window. At ROTATION_90 the shift is the
     * status-bar height for a left widget, but only when the display has a cutout, and -nav.right
     * for a right widget. At ROTATION_270 it is nav.left for a left widget, and minus the
     * status-bar height for a right widget when a cutout exists. Every other rotation gives 0.
     */
    private fun getFloatRealLeftOffset(
        context: Context, nav: Rect, rotation: Int, isWidgetInLeft: Boolean,
    ): Int {
        LogHub.debugLazy(LOG_TAG, "getFloatRealLeftOffset") { " nav=$nav, rotation=$rotation, isWidgetInLeft=$isWidgetInLeft," }
        val floatRealLeftOffset: Int
        when (rotation) {
            Surface.ROTATION_90 -> floatRealLeftOffset =
                if (isWidgetInLeft) {
                    // 存在切口时才偏移
                    if (DisplayUtils.hasDisplayCutout(context)) {
                        NavigationBarUtils.getStatusBarHeight(context)
                    } else {
                        0
                    }
                } else {
                    -nav.right
                }
            Surface.ROTATION_270 -> floatRealLeftOffset =
                if (isWidgetInLeft) {
                    nav.left
                } else {
                    // 存在切口时才偏移
                    if (!DisplayUtils.hasDisplayCutout(context)) {
                        // A right-side widget without a cutout needs no shift, so this returns 0
                        // directly.
                        return 0
                    } else {
                        -NavigationBarUtils.getStatusBarHeight(context)
                    }
                }
            Surface.ROTATION_0, Surface.ROTATION_180 -> floatRealLeftOffset = 0
            else -> floatRealLeftOffset = 0
        }
        return floatRealLeftOffset
    }

    /**
     * 非手势导航时返回导航栏高度，否则为0
     */
    @JvmStatic
    fun getTopOffset(context: Context): Int =
        if (!NavigationBarUtils.isNavigationGestureEnabled(context)) {// 常显示导航栏才需要进行切除
            NavigationBarUtils.getNavigationBarHeight(context)
        } else {// 非常显示形式导航栏,不需要减去底部高度
            0
        }

    /**
     * 动态获取修剪显示Insert
     */
    @JvmStatic
    fun getClipDisplayRect(context: Context, buttonNum: Int): Rect {
        val clipDisplayRect = Rect()
        val topOffset = getTopOffset(context)
        return applyInsetAlternate(
            context, clipDisplayRect, topOffset, buttonNum,
        )
    }

    /**
     * 动态获取修剪显示Insert，没有按钮或竖屏时底部为0
     */
    @JvmStatic
    fun getClipDisplayRectWithoutBottom(context: Context, buttonNum: Int): Rect {
        val outRect = getClipDisplayRect(context, buttonNum)
        // The bottom inset is kept only in landscape when at least one button is shown.
        if (0 == buttonNum || context.isPortrait()) {
            outRect.bottom = 0
        }
        return outRect
    }

    /**
     * 计算悬浮编辑窗口的矩形
     *
     * @param extendArea 非空时使用分屏宽度，并以其尺寸计算缩放比例
     */
    @JvmStatic
    fun obtainFloatRect(
        context: Context, buttonNum: Int, isFloat: Boolean = false,
        extendArea: Rect? = null,
    ): Rect {
        val rect = Rect()
        val real = DisplayUtils.getRealBounds(context)
        // 当前旋转
        val rotation = getRotation(context)
        val nav = getClipDisplayRectWithoutBottom(context, rotation)
        val oldW: Int
        // A non-empty extendArea selects the split-screen width resource; a null or empty one
        // selects the normal floating width.
        if (!extendArea.isNullOrEmpty()) {
            oldW = context.resources.getDimensionPixelSize(
                CouiDimenResourceIds.float_split_width
            )
        } else {
            oldW = context.resources.getDimensionPixelSize(CouiDimenResourceIds.float_width)
        }
        var extentDisplay = extendArea
        // With no usable extendArea, the real display bounds serve as the reference for the scale.
        if (extentDisplay.isNullOrEmpty()) {
            extentDisplay = real
        }
        // The scale maps the reference width onto the window width, and a zero reference width
        // yields 0 through safeDivide, making defH 0. For example, a width of 360 over a 1080x2400
        // display gives a scale of 0.333 and a defH of 800.
        val scale = FloatCompareUtil.safeDivide(
            oldW.toFloat(),
            extentDisplay.width().toFloat()
        )
        val defH = (extentDisplay.height() * scale).toInt()
        val offsetY = calculateEditBottomOffset(context, buttonNum, nav, isFloat)
        // 根据边框创建修建坐标
        val marginS =
            context.resources.getDimensionPixelSize(CouiDimenResourceIds.float_v2_window_widget_margin_side)
        val border =
            context.resources.getDimensionPixelSize(CouiDimenResourceIds.float_v2_window_widget_padding) + context.resources.getDimensionPixelSize(
                CouiDimenResourceIds.float_v2_border_padding
            )

        LogHub.debugLazyWithSubTag(LOG_TAG, "createEditScaleJumpAnimator") { "" + "padding=$border, marginStart=$marginS" }
        // The window hangs above the bottom offset. With a real height of 2400 and an offsetY of
        // 232, bottom is 2168 and top is 2168 - 800 = 1368.
        val bottom = real.height() - offsetY
        val top = bottom - defH
        val isInLeft = WidgetLayout.isWidgetInLeft()
        // A left widget starts after border plus side margin. A right widget ends that far from
        // the right edge; for example, width 1080, window 360, border 12 and margin 16 give 1080 -
        // 360 - 28 = 692.
        val left = if (isInLeft) border + marginS else real.width() - oldW - border - marginS
        val edlta = getFloatRealLeftOffset(context, nav, rotation, isInLeft)
        // 创建修建坐标
        rect.set(left + edlta, top, left + oldW + edlta, bottom)
        LogHub.debugLazy(LOG_TAG) { "obtainFloatRectToDefaultRect:rect=$rect" }
        return rect
    }

    /**
     * 获取长截屏的滚动区域
     */
    @JvmStatic
    fun obtainLongShotRect(context: Context): RectF {
        // A new measurer is created on every call and measured before its scroll rect is read.
        val scrollViewMeasuer = ScrollViewMeasurer(context, LOG_TAG)
        scrollViewMeasuer.measure()
        val target =
            scrollViewMeasuer.getScrollRect()
        LogHub.debugLazy(LOG_TAG, "obtainLongShotRect") { "scrollRect=$target" }
        return target
    }

    /**
     * 在result上扣除引导区域与系统偏移，得到最大编辑区域
     *
     * @param result 将结果写入到result
     */
    @JvmStatic
    fun obtainMaxAreaEditClipDisplayRect(context: Context, result: RectF): RectF {
        // Left and top are set absolutely from the guide and the insets, ignoring their incoming
        // values, while right and bottom are pulled in from the incoming values. The caller must
        // therefore preload result with the outer extent. For example, (0,0,1080,2400) with guide
        // (20,100,20,150) and insets (0,80,0,40) becomes (20,180,1040,2210).
        val guidRect = GuideRectUtils.getGuideRect(context)
        val sysInset = getEditorSystemInsets(context)
        result.left = guidRect.left + sysInset.left
        result.top = guidRect.top + sysInset.top
        result.right = result.right - guidRect.right - sysInset.right
        result.bottom = result.bottom - guidRect.bottom - sysInset.bottom
        LogHub.debugLazy(LOG_TAG, "obtainMaxAreaEditClipDisplayRect") { "result=$result" }
        return result
    }

    /**
     * 在配置的限制范围内,扣除编辑区域与系统偏移计算边框
     *
     * @param limitRect 限制范围
     */
    @JvmStatic
    fun obtainMaxEditorClipDisplayRect(context: Context, limitRect: RectF): RectF {
        // As above, left and top come only from the edit rect and the insets, while right and
        // bottom are pulled in from limitRect's right and bottom.
        val result = AndroidFactory.copyRectF(limitRect)
        val editRect = GuideRectUtils.getEditRect(context)
        val sysInset = getEditorSystemInsets(context)
        result.left = editRect.left + sysInset.left
        result.top = editRect.top + sysInset.top
        result.right = result.right - editRect.right - sysInset.right
        result.bottom = result.bottom - editRect.bottom - sysInset.bottom
        LogHub.debugLazy(LOG_TAG, "obtainMaxEditorClipDisplayRect") { "result=$result" }
        return result
    }
}
