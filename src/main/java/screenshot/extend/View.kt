/*
 * Extension helpers for views and text views. attachView and setSingleChild change a group's
 * children, skipping null views and views that already have a parent. getVisibleLineCount builds a
 * StaticLayout with buildStaticLayout, using the TextView's own attributes, and caps its line
 * count. Other helpers redraw from any thread, scale font size and adjust layout params.
 */
package screenshot.extend

import android.content.Context
import android.text.Layout
import android.text.StaticLayout
import android.text.TextDirectionHeuristics
import android.util.TypedValue
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.feedback.threading.ThreadUtils
import com.oplus.util.OplusChangeTextUtil
import log.LogHub

/**
 * 添加对应的View
 */
fun ViewGroup.attachView(view: View?, index: Int = -1): Boolean {
    // Returns false and adds nothing for a null view or one that already has a parent. With the
    // default index -1, the view is appended at the end.
    return when {
        view == null -> false
        view.parent != null -> false
        else -> this.addView(view, index).let { true }
    }
}

/**
 * 从TextView构建StaticLayout
 *
 * TextView的宽度无效时，使用[defaultWidth]作为构建StaticLayout时的宽度
 */
fun TextView.buildStaticLayout(defaultWidth: Int): StaticLayout? {
    // This is the text area width after compound paddings. It is zero or negative before the view
    // has been laid out.
    val textWidth = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight()
    // 构造与TextView内容和属性一致的StaticLayout，用于获取行数信息
    val availableWidth = if (textWidth > 0) {
        textWidth
    } else {
        LogHub.error("ViewExtend", "getTextViewLines: error text width is $textWidth")
        defaultWidth
    }
    // Gives up with null only when both the measured width and defaultWidth are unusable, for
    // example an unmeasured view with the default of 0.
    if (availableWidth <= 0) {
        LogHub.error("ViewExtend", "getTextViewLines: error text width and error default $defaultWidth")
        return null
    }
    // A maxLines of -1 becomes Int.MAX_VALUE, so the layout gets no line cap.
    val builder = StaticLayout.Builder.obtain(text, 0, text.length, paint, availableWidth)
        .setAlignment(Layout.Alignment.ALIGN_NORMAL)
        .setTextDirection(TextDirectionHeuristics.FIRSTSTRONG_LTR)
        .setLineSpacing(lineSpacingExtra, lineSpacingMultiplier)
        .setIncludePad(includeFontPadding)
        .setBreakStrategy(breakStrategy)
        .setHyphenationFrequency(hyphenationFrequency)
        .setMaxLines(if (maxLines == -1) Int.MAX_VALUE else maxLines)
        .setJustificationMode(justificationMode)

    // Ellipsizing is copied only when the TextView has an ellipsize setting and no key listener.
    // The ellipsized width equals the layout width.
    if (ellipsize != null && keyListener == null) {
        builder.setEllipsize(ellipsize).setEllipsizedWidth(availableWidth)
    }

    return builder.build()
}

/**
 * 从TextView获取即实际显示的行数
 *
 * @return 显示行数，必定是比[TextView.getMaxLines]值更小或一致
 */
fun TextView?.getVisibleLineCount(defaultWidth: Int = 0): Int {
    // -1 signals failure, both for a null TextView and for a layout that could not be built.
    if (this == null) {
        LogHub.error("ViewExtend", "getTextViewLines: null of textView")
        return -1
    }
    val layout = buildStaticLayout(defaultWidth) ?: return -1
    val realLines = layout.lineCount
    val maxLines = getMaxLines()

    // The laid-out count is capped at maxLines. For example, 5 real lines with maxLines 3 gives 3.
    return if (maxLines <= realLines) maxLines else realLines
}

/**
 * 判断当前View是否是横屏模式
 */
fun View.isLandscapeView() = resources?.isLandscape() == true

val View.isRtl: Boolean
    get() = layoutDirection == View.LAYOUT_DIRECTION_RTL


fun View.performHapticTap() {
    performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
}

/**
 * 从ViewGroup中移除View
 */
fun ViewGroup.detachView(view: View?) {
    if (view == null) return
    // Only a current child of this group is removed. Any other view is left alone.
    if (indexOfChild(view) > -1) {
        removeView(view)
    }
}

/**
 * 对指定ViewGroup，设置其唯一的View容器指向参考View
 */
fun ViewGroup?.setSingleChild(child: View?) {
    if (this == null) return
    when {
        child == null -> removeAllViews()
        // removeAllViews detaches the existing child, so addView can re-add it. In the else
        // branch, attachView skips a child held by another parent and leaves this group empty.
        indexOfChild(child) >= 0 -> {
            removeAllViews()
            addView(child)
        }

        else -> {
            removeAllViews()
            attachView(child)
        }
    }
}

/**
 * 在子线程中可刷新View的绘制
 */
fun View?.invalidateAnyThread() {
    if (this == null) return
    // invalidate() is for the UI thread, while postInvalidate() schedules the redraw from other
    // threads.
    ThreadUtils.runOnUiOrElse({
        invalidate()
    }, {
        postInvalidate()
    })
}

/**
 * 默认跟据系统字体变化指定textView的字体大小
 */
fun TextView.applyDefaultFontScale(context: Context) {
    applyFontScale(context, 2)
}

/**
 * 跟据系统字体变化缩放指定textView的字体大小
 *
 * @param mode 传给[OplusChangeTextUtil.getSuitableFontSize]的模式
 */
fun TextView.applyFontScale(context: Context, mode: Int) {
    val fontScale = context.resources.configuration.fontScale
    // The current text size in pixels is passed in, and the result is applied back in pixels.
    val fontSize = OplusChangeTextUtil.getSuitableFontSize(textSize, fontScale, mode)
    setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize)
}

fun ViewGroup.LayoutParams?.setMarginsSafely(left: Int, top: Int, right: Int, bottom: Int) {
    // Layout params without margins, or null, are ignored silently.
    if (this is ViewGroup.MarginLayoutParams) {
        this.setMargins(left, top, right, bottom)
    }
}

fun View.setLayoutWidth(width: Int) {
    // layoutParams must be non-null here. Assigning it back makes the view request a new layout.
    val lp = this.layoutParams
    lp.width = width
    this.layoutParams = lp
}
