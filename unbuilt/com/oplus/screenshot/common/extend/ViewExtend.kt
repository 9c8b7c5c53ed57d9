/*
 * Kotlin extensions for views and text views used across the screenshot UI. Attach helpers
 * register listeners built on OnAttachStateChangeAdapter. The child helpers add or remove a view
 * only when its parent state allows it. Text helpers rebuild a StaticLayout from a TextView's own
 * settings to count displayed lines, and other helpers handle layout params, redraws and haptics.
 */
package com.oplus.screenshot.common.extend

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.Layout
import android.text.StaticLayout
import android.text.TextDirectionHeuristics
import android.util.TypedValue
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.oplus.util.OplusChangeTextUtil

import logging.Logger
import threading.ThreadUtils

/**
 * Resolves the colour with a null theme, so theme attributes inside the colour resource are not
 * applied.
 */
fun View.setForegroundColorRes(id: Int) {
    foreground = ColorDrawable(context.resources.getColor(id, null))
}

/**
 * The listener is never removed, so the block runs on every later attach as well.
 */
fun View.doOnAttach(block: (View) -> Unit) {
    addOnAttachStateChangeListener(object : OnAttachStateChangeAdapter() {
        override fun onViewAttachedToWindow(v: View) {
            block(v)
        }
    })
}

fun View.doOnDetach(block: (View) -> Unit) {
    addOnAttachStateChangeListener(object : OnAttachStateChangeAdapter() {
        override fun onViewDetachedFromWindow(v: View) {
            block(v)
        }
    })
}

/**
 * Adds the view only when it has no parent, which avoids the exception addView throws for a
 * parented view; index -1 appends, and the result is true only when the view was added.
 */
fun ViewGroup.addViewIfDetached(view: View?, index: Int = -1): Boolean {
    view ?: return false
    view.parent ?: run {
        addView(view, index)
        return true
    }
    return false
}

fun ViewGroup.removeViewIfAttached(view: View?) {
    view ?: return
    // indexOfChild returns -1 when the view is not a direct child, so that case does nothing.
    indexOfChild(view).takeIf { it > -1 }?.also {
        removeView(view)
    }
}

fun TextView.adjustTextSize(context: Context) {
    adjustTextSizeForLevel(context, 2)
}

/**
 * Scales the current pixel text size by the configured font scale at the given level and writes it
 * back in pixels, so repeated calls compound.
 */
fun TextView.adjustTextSizeForLevel(context: Context, sizeLevel: Int) {
    val fontScale = context.resources.configuration.fontScale
    val fontSize = OplusChangeTextUtil.getSuitableFontSize(textSize, fontScale, sizeLevel)
    setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize)
}

fun TextView.createStaticLayout(defaultTextWidth: Int): StaticLayout? {
    // The width available to text, e.g. width 300 with compound paddings 20 and 20 gives 260;
    // before layout the width is 0, so the default is used.
    val minBoundedWidth = width - this.compoundPaddingLeft - this.compoundPaddingRight
    val textWidth = if (minBoundedWidth > 0) {
        minBoundedWidth
    } else {
        Logger.DEFAULT.log("ViewExtend", "getTextViewLines: error text width is $minBoundedWidth")
        defaultTextWidth
    }
    if (textWidth <= 0) {
        Logger.DEFAULT.log("ViewExtend", "getTextViewLines: error text width and error default $defaultTextWidth")
        return null
    }
    val staticLayout: StaticLayout = StaticLayout.Builder.obtain(
        text,
        0,
        text.length,
        paint,
        textWidth
    )
        .setAlignment(Layout.Alignment.ALIGN_NORMAL)
        .setTextDirection(TextDirectionHeuristics.FIRSTSTRONG_LTR)
        .setLineSpacing(lineSpacingExtra, lineSpacingMultiplier)
        .setIncludePad(this.includeFontPadding)
        .setBreakStrategy(this.breakStrategy)
        .setHyphenationFrequency(this.hyphenationFrequency)
        .setMaxLines(if (maxLines == -1) Int.MAX_VALUE else maxLines)
        .setJustificationMode(justificationMode)
        .apply {
            // Ellipsizing is applied only when ellipsize is set and the view has no key listener,
            // that is, when it is not editable.
            ellipsize?.takeIf { keyListener == null } ?: return@apply
            setEllipsize(ellipsize).setEllipsizedWidth(textWidth)
        }.build()
    return staticLayout
}

/**
 * Returns -1 for a null view or when no layout could be built.
 */
fun TextView?.getVisibleLineCount(defaultTextWidth: Int = 0): Int {
    val currentTextView = this ?: run {
        Logger.DEFAULT.log("ViewExtend", "getTextViewLines: null of textView")
        return -1
    }
    return currentTextView.createStaticLayout(defaultTextWidth)?.let { staticLayout ->
        val maxLines = currentTextView.maxLines
        val totalLines = staticLayout.lineCount
        // Takes the smaller of maxLines and the laid-out count, e.g. maxLines 2 with 5 lines gives
        // 2.
        if (maxLines > totalLines) totalLines else maxLines
    } ?: -1
}

fun View?.postInvalidateSafely() {
    this?.let {
        // invalidate is for the UI thread and postInvalidate queues the redraw from other threads;
        // ThreadUtils picks between them.
        ThreadUtils.runOnMainThreadOrElse({ it.invalidate() }, { it.postInvalidate() })
    }
}

/**
 * When the child is already in the parent, it ends up as the only child; otherwise, including a
 * null child, the parent is just emptied and the child is not added.
 */
fun replaceAllChildren(parent: ViewGroup?, child: View?) {
    parent ?: return
    child ?: run {
        parent.removeAllViews()
        return
    }
    parent.indexOfChild(child).takeIf { it >= 0 }?.also {
        parent.removeAllViews()
        parent.addView(child)
    } ?: parent.removeAllViews()
}

val View.isLayoutRtl
    get() = layoutDirection == View.LAYOUT_DIRECTION_RTL

fun View.setLayoutWidth(width: Int) {
    // Assigning layoutParams back is what requests a new layout; changing the width field alone
    // would not.
    layoutParams = layoutParams.also { it.width = width }
}

/**
 * Params without margins are ignored silently.
 */
fun setMarginsSafely(params: ViewGroup.LayoutParams?, left: Int, top: Int, right: Int, bottom: Int) {
    when (params) {
        is ViewGroup.MarginLayoutParams -> (params as ViewGroup.MarginLayoutParams).setMargins(left, top, right, bottom)
        else -> {}
    }
}

fun View.performHapticClick() {
    this.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
}

/**
 * A null resources object counts as invalid.
 */
fun View.hasValidResources(): Boolean =
    this.resources?.isValid() ?: false
