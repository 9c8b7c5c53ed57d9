/*
 * Shows a custom view, such as the color picker, in a popup beside a toolkit view, and animates it
 * in and out with a scale-and-fade anchored near the control that opened it. A call to show
 * measures the content first, then picks a placement with one of two positioning methods, then
 * starts the enter animation. Placement depends on whether the toolkit is movable, its orientation
 * or direction code, the window size against breakpoint dimensions, and the locale's layout
 * direction. Each positioning branch also writes the pivot fields that the enter and exit
 * animations read, so a placement must run before animateEnter. A dismiss call plays the exit
 * animation first, and the real dismissal happens from the animation listener.
 */
package com.valberen.vfxsdk.doodleengine.toolkit.internal

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.core.text.TextUtilsCompat
import androidx.core.view.ViewCompat
import com.garberex.appcompat.cardview.COUICardView
import com.valberen.vfxsdk.doodleengine.AnimResources
import com.valberen.vfxsdk.doodleengine.ColorResources
import com.valberen.vfxsdk.doodleengine.DimenResources
import com.valberen.vfxsdk.doodleengine.IdRes
import com.valberen.vfxsdk.doodleengine.LayoutIds
import com.valberen.vfxsdk.doodleengine.PaintView
import com.valberen.vfxsdk.doodleengine.toolkit.Toolkit
import com.valberen.vfxsdk.doodleengine.util.WindowUtils
import java.util.Locale
import app.log2.Loggers

/**
 * A PopupWindow tied to one toolkit and paint view. An orientation of 0 puts the popup above or
 * below the toolkit and any other value puts it to the side; movable selects positioning from the
 * toolkit's main view location instead of the window-size breakpoints.
 */
@SuppressLint("InflateParams")
internal class DeToolKitPopupWindow(
    private val context: Context,
    private var orientation: Int,
    private var movable: Boolean,
    private val paintView: PaintView
) : PopupWindow(context, null, 0) {
    private val TAG = "DeToolKitPopupWindow"

    /**
     * Duration in milliseconds shared by the enter and exit scale and alpha animations and the
     * blur fade-out animator.
     */
    private val mDuration = 300L
    /**
     * Despite the name, measurePopupWindow subtracts this from the window height to cap a
     * multi-line color picker; it is not used as a height by itself.
     */
    private var mMaxHeight = context.resources.getDimension(DimenResources.de_toolkit_color_picker_max_height)

    /**
     * Breakpoints compared with the current window width and height; a window at or below these
     * sizes selects the centered or compact placements in the non-movable branches.
     */
    private var mHeightLimit = context.resources.getDimension(DimenResources.de_toolkit_breakpoint_y)
    private var mWidthLimit = context.resources.getDimension(DimenResources.de_toolkit_breakpoint_x)
    /**
     * Gap between popup and toolkit; the positioning code subtracts the popup shadow padding from
     * it so the visible edge, not the shadow, keeps the gap.
     */
    private var mWindowOffset = context.resources.getDimension(DimenResources.de_toolkit_popup_window_offset)
    private var mToolkitShadowPadding = context.resources.getDimension(DimenResources.de_toolkit_shadow_padding)
    private var mToolkitMargin = context.resources.getDimension(DimenResources.de_toolkit_margin_to_border)
    private var mToolkitScaleHeight = context.resources.getDimension(DimenResources.de_toolkit_height_scale)
    private var mWindowOffsetFold = context.resources.getDimension(DimenResources.de_toolkit_popup_window_offset_fold)
    private val mWindowShadowPadding = context.resources.getDimension(DimenResources.de_toolkit_popup_window_shadow_padding)
    /**
     * Threshold in pixels used by color picker directions 0, 2, 6 and 8 to decide when the popup
     * would run past the toolkit's bottom or top and must switch to the folded placement.
     */
    private val mWindowOffsetFoldThre = context.resources.getDimension(DimenResources.de_toolkit_popup_window_offset_fold_thre)
    /**
     * One interpolator instance shared by every enter and exit animation and by the blur animator.
     */
    private val mInterpolator: Interpolator = AnimationUtils.loadInterpolator(context, AnimResources.curve_opacity_inout)
    /**
     * Pivot for the scale animations, in pixels relative to the content view because the
     * animations use Animation.ABSOLUTE; the positioning branches overwrite these before
     * animateEnter reads them.
     */
    private var mPivotXValue = 0.5f
    private var mPivotYValue = 1.0f
    /**
     * Card container that exists only when the blur layout was inflated; setCustomizeContent adds
     * content here when it is set and to the root FrameLayout when it is null.
     */
    private var mCustomViewContainer: COUICardView? = null
    private val mPaintView = paintView
    private var mMovable = movable
    /**
     * Offsets from the last showPopupWindowPosition run, kept so forceUpdate can pass them to
     * update; the color picker positioning never writes them.
     */
    private var mXOff = 0
    private var mYOff = 0
    /**
     * True from the start of the exit animation until the popup is really dismissed; dismiss reads
     * it to skip a second exit animation.
     */
    private var mIsDismissing = false
    /**
     * Attached only to the exit alpha animation, so these callbacks fire once per exit and never
     * for the enter animation.
     */
    private val mAnimationListener = object : Animation.AnimationListener {
        override fun onAnimationRepeat(animation: Animation) {
        }

        override fun onAnimationStart(animation: Animation) {
            mIsDismissing = true
        }

        // The real dismissal runs only after the fade finishes, so the content stays visible for
        // the full exit animation.
        override fun onAnimationEnd(animation: Animation) {
            dismissInternal()
            mIsDismissing = false
        }
    }
    /**
     * Kept in a field so resetBlurViewAlpha can cancel a fade-out that is still running when the
     * popup is shown again.
     */
    private var mBlurViewExitAnimator: Animator? = null
    private var mUseBlurView: Boolean = false

    private var mJudgment: Int = 0

    init {
        val customizeContentView: View
        // The blur-capable layout includes the card container and the blur wrapper view, and
        // mUseBlurView records which layout was chosen for the animations and for
        // setCustomizeContent.
        if (WindowUtils.isBackgroundBlurAvailable()) {
            customizeContentView =
                LayoutInflater.from(context).inflate(LayoutIds.de_toolkit_popup_window_content_anim_two, null)
            mCustomViewContainer = customizeContentView.findViewById(IdRes.custom_view_container)
            // The shadow color applies only to the card container, so the plain layout keeps its
            // default shadow.
            mCustomViewContainer?.setOutlineSpotShadowColor(
                context.resources.getColor(
                    ColorResources.popup_shadow_color,
                    null
                )
            )
            mUseBlurView = true
        } else {
            mUseBlurView = false
            customizeContentView =
                LayoutInflater.from(context).inflate(LayoutIds.de_toolkit_popup_window_content, null)
        }
        contentView = customizeContentView
        Loggers.paintLogger.debug(TAG, "mUseBlurView:$mUseBlurView")

        // A transparent background drawable, so that only the inflated layout's own shapes and
        // shadow are drawn.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isOutsideTouchable = true
        isTouchable = true
        // The popup takes focus unless IPESettingManager reports that pencil settings can be
        // opened from notes for this context.
        isFocusable = !IPESettingManager.instance.canOpenPencilSettingFromNotes(context)
        val activity = WindowUtils.getActivity(context)

        // 没有 activity 时使用悬浮窗类型
        windowLayoutType =
            if (activity == null) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY else windowLayoutType
        // 关闭系统过渡动画，使用自定义动画
        exitTransition = null
        enterTransition = null

        // Initial pivots chosen by orientation; the contentView measure comes from whatever state
        // it has at construction, and each show recomputes the pivot through positioning.
        if (orientation == 0) {
            mPivotXValue = contentView.measuredWidth / 2.0f
            mPivotYValue = contentView.measuredHeight.toFloat()
        } else {
            mPivotXValue = contentView.measuredWidth.toFloat()
            mPivotYValue = contentView.measuredHeight / 2.0f
        }
        mJudgment = context.resources.getDimensionPixelSize(DimenResources.de_toolkit_breakpoint_x)
    }

    /**
     * Returns [x, y] in window coordinates, the same frame for every view measured here, so
     * differences between two results give offsets relative to the toolkit.
     */
    private fun getViewPos(view: View): IntArray {
        val loc = IntArray(2)
        view.getLocationInWindow(loc)
        return loc
    }

    /**
     * Uses the display metrics width, not the current window bounds, and serves only as the cap
     * for the color picker width.
     */
    private fun getScreenWidthDirectly(context: Context): Int {
        return context.resources.displayMetrics.widthPixels
    }

    // popupwindow 贴靠 toolkit 的间距，紧凑态的 Toolkit 额外加 16dp
    private fun getCompactOffset(toolkitView: View): Int {
        // For example, an offset of 20px minus 8px of shadow gives 12px; a compact Toolkit at
        // density 2.0 adds 16dp = 32px, so the result is 44px. A view that is not a Toolkit gets
        // no extra.
        var windowOffset = (mWindowOffset - mWindowShadowPadding).toInt()
        val toolkit = toolkitView as? Toolkit
        if (toolkit != null && toolkit.compact) {
            val pxValue = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                16f,
                context.resources.displayMetrics
            ).toInt()
            windowOffset += pxValue
            Loggers.paintLogger.debug(TAG, "Toolkit compact at bottom with adjusted windowOffset: $windowOffset")
        }
        return windowOffset
    }

    /**
     * Places the color picker for a movable toolkit by direction code, or else by the window
     * breakpoints, then shows it and sets the pivots. Every showAsDropDown offset is measured from
     * the toolkit's bottom edge, so window-relative y values subtract the toolkit height.
     */
    private fun showColorPickerPopupWindowPosition(anchor: View, toolkitView: View, direction: Int) {
        val toolkit = toolkitView as? Toolkit
        // Only a non-compact Toolkit measures again here; compact toolkits and other views keep
        // the measure from measurePopupWindow.
        if (toolkit != null && !toolkit.compact) {
            anchor.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        }
        val anchorPos = getViewPos(anchor)
        val popPos = getViewPos(toolkitView)
        val activity = WindowUtils.getActivity(context)
        // 非 activity 环境直接通过 WindowManager 获取当前窗口大小
        val height = activity?.let { WindowUtils.getActivityHeight(it) } ?: context.getSystemService(WindowManager::class.java).currentWindowMetrics.bounds.height()
        val width = activity?.let { WindowUtils.getActivityWidth(it) } ?: context.getSystemService(
            WindowManager::class.java
        ).currentWindowMetrics.bounds.width()
        // The direction comes from the default locale, not from the view's layout direction, so
        // RTL handling follows the system language.
        val isLTR = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_LTR
        // Shrinks the content to fit a narrow window while keeping its aspect ratio; for example,
        // a 720px window and 900px content give a scale of 0.8 on both axes.
        if (width < contentView.measuredWidth) {
            contentView.scaleX = width.toFloat() / contentView.measuredWidth
            contentView.scaleY = width.toFloat() / contentView.measuredWidth
        }
        // offset, windowOffsetFold and toolkitOffset are all reduced by the popup shadow padding,
        // so the visible edges rather than the shadows keep the intended gaps.
        val offset = getCompactOffset(toolkitView)
        val windowOffsetFold = (mWindowOffsetFold - mWindowShadowPadding).toInt() // 折叠偏移量
        var toolkitOffset = (mToolkitMargin - mWindowShadowPadding).toInt() // 离边框间距
        Loggers.paintLogger.debug(
            TAG,
            "window size: $width $height, limit: $mWidthLimit, $mHeightLimit"
        )
        var xOffsetFinal = 0
        var yOffsetFinal = 0
        // In movable mode the toolkit can sit anywhere, so the position comes from the main view's
        // window location and the direction code.
        if (mMovable) {
            // Assumes the toolkit contains a view with the main_view id; the popup is placed
            // against it rather than against the toolkit bounds.
            val toolkitMainView = toolkitView.findViewById<View>(IdRes.main_view)
            val toolkitLoc = getViewPos(toolkitMainView)
            // Handles directions 0, 1, 2, 3, 5, 6, 7 and 8; any other value leaves both offsets at
            // 0 and keeps the previous pivots.
            when (direction) {
                0 -> {
                    // Relative to the toolkit top, the popup starts half the scale height plus the
                    // fold offset below the main view's center. For example, a main view at y=1100
                    // and height 80 in a toolkit at y=1000, with scale height 40 and fold 10,
                    // gives 100+20+10=130.
                    yOffsetFinal =
                        (toolkitLoc[1] + toolkitMainView.measuredHeight / 2 - popPos[1] + mToolkitScaleHeight.toInt() / 2 + windowOffsetFold)
                    // 超出 toolkit 底部阈值时改变贴靠位置
                    if (contentView.measuredHeight + yOffsetFinal > toolkitView.measuredHeight - mWindowOffsetFoldThre) {
                        // Folded placement: the popup moves sideways past the scale band and
                        // starts just above it, at the main view center minus half the scale
                        // height and the shadow.
                        toolkitOffset = (mToolkitMargin + mToolkitScaleHeight + windowOffsetFold).toInt()
                        yOffsetFinal =
                            (toolkitLoc[1] + toolkitMainView.measuredHeight / 2 - popPos[1] - (mToolkitScaleHeight / 2 + mWindowShadowPadding).toInt())
                    }
                    if (isLTR) {
                        mPivotXValue = 0f
                    } else {
                        // In RTL the left-aligned offset is rebased by content width minus toolkit
                        // width, to match a drop-down aligned to the toolkit's end edge.
                        toolkitOffset = -toolkitView.measuredWidth + contentView.measuredWidth + toolkitOffset
                        mPivotXValue = 0f
                    }
                    xOffsetFinal = toolkitOffset
                    // Converts a top-relative y into an offset from the toolkit's bottom edge,
                    // which is what showAsDropDown expects.
                    yOffsetFinal -= toolkitView.measuredHeight
                    mPivotYValue = 0f
                }

                1 -> {
                    // Left-aligns the popup with the anchor. y is the main view bottom minus its
                    // shadow, plus the compact offset. For example, with the toolkit at 1000 and
                    // height 200, and the main view bottom at 1180: 1180-10-1000-200+44 gives 14,
                    // so the top sits at 1214.
                    xOffsetFinal = anchorPos[0] - popPos[0]
                    if (isLTR) {
                        mPivotXValue = 0f
                    } else {
                        xOffsetFinal = xOffsetFinal - toolkitView.measuredWidth + anchor.measuredWidth
                        mPivotXValue = contentView.measuredWidth.toFloat()
                    }
                    yOffsetFinal =
                        (toolkitLoc[1] + toolkitMainView.measuredHeight - mToolkitShadowPadding.toInt() - popPos[1])
                    yOffsetFinal = yOffsetFinal - toolkitView.measuredHeight + offset
                    mPivotYValue = 0f
                }

                2 -> {
                    // Right-aligns the popup so it ends toolkitOffset pixels from the window's
                    // right edge; the folded case moves it further left by the scale height and
                    // fold offset.
                    val rightEdge = width - toolkitOffset
                    xOffsetFinal = rightEdge - popPos[0] - contentView.measuredWidth // 离屏幕右边框 toolkitOffset
                    yOffsetFinal =
                        (toolkitLoc[1] + toolkitMainView.measuredHeight / 2 - popPos[1] + mToolkitScaleHeight.toInt() / 2 + windowOffsetFold)
                    // 超出 toolkit 底部阈值时改变贴靠位置
                    if (contentView.measuredHeight + yOffsetFinal > toolkitView.measuredHeight - mWindowOffsetFoldThre) {
                        xOffsetFinal =
                            rightEdge - popPos[0] - (mToolkitScaleHeight + mWindowOffsetFold).toInt() - contentView.measuredWidth
                        yOffsetFinal =
                            (toolkitLoc[1] + toolkitMainView.measuredHeight / 2 - popPos[1] - (mToolkitScaleHeight / 2 + mWindowShadowPadding).toInt())
                    }
                    if (isLTR) {
                        mPivotXValue = contentView.measuredWidth.toFloat()
                    } else {
                        xOffsetFinal = -toolkitView.measuredWidth + contentView.measuredWidth + xOffsetFinal
                        mPivotXValue = contentView.measuredWidth.toFloat()
                    }
                    yOffsetFinal -= toolkitView.measuredHeight
                    mPivotYValue = 0f
                }

                3 -> {
                    // Starts from the main view's x minus its shadow, with the top at the anchor's
                    // y. LTR adds the compact offset; RTL rebases the x and lifts the popup so its
                    // bottom lines up with the anchor's far edge, and moves the pivot to the
                    // bottom.
                    xOffsetFinal = toolkitLoc[0] - mToolkitShadowPadding.toInt() - popPos[0]
                    yOffsetFinal = anchorPos[1] - popPos[1]
                    if (isLTR) {
                        xOffsetFinal += offset
                        yOffsetFinal -= toolkitView.measuredHeight
                        mPivotYValue = 0f
                    } else {
                        xOffsetFinal = xOffsetFinal - toolkitView.measuredWidth + contentView.measuredWidth + offset
                        yOffsetFinal =
                            yOffsetFinal - toolkitView.measuredHeight + anchor.measuredWidth - contentView.measuredHeight
                        mPivotYValue = contentView.measuredHeight.toFloat()
                    }
                    mPivotXValue = 0f
                }

                5 -> {
                    // The mirror of direction 3: it starts from the main view's x plus shadow, and
                    // LTR subtracts the content width and offset so the popup ends before that
                    // point.
                    xOffsetFinal = toolkitLoc[0] + mToolkitShadowPadding.toInt() - popPos[0]
                    yOffsetFinal = anchorPos[1] - popPos[1]
                    if (isLTR) {
                        xOffsetFinal = xOffsetFinal - contentView.measuredWidth - offset
                        yOffsetFinal = yOffsetFinal - toolkitView.measuredHeight - contentView.measuredHeight
                        mPivotYValue = contentView.measuredHeight.toFloat()
                    } else {
                        xOffsetFinal = xOffsetFinal - toolkitView.measuredWidth - offset
                        yOffsetFinal = yOffsetFinal - toolkitView.measuredHeight - anchor.measuredHeight
                        mPivotYValue = 0f
                    }
                    mPivotXValue = contentView.measuredWidth.toFloat()
                }

                6 -> {
                    // The mirror of direction 0 above the main view: the popup's bottom sits half
                    // the scale height plus the fold offset above the main view center, and the
                    // pivot is at the content bottom.
                    yOffsetFinal =
                        (toolkitLoc[1] + toolkitMainView.measuredHeight / 2 - popPos[1] - mToolkitScaleHeight.toInt() / 2 - windowOffsetFold - contentView.measuredHeight)
                    // 超出顶部阈值时改变贴靠位置
                    if (yOffsetFinal < mWindowOffsetFoldThre) {
                        // When that top-relative y falls below the threshold the popup would leave
                        // the top, so it shifts sideways past the scale band and its bottom moves
                        // just below the band instead.
                        toolkitOffset = (mToolkitMargin + mToolkitScaleHeight + windowOffsetFold).toInt()
                        yOffsetFinal =
                            (toolkitLoc[1] + toolkitMainView.measuredHeight / 2 - popPos[1] + (mToolkitScaleHeight / 2 + mWindowShadowPadding).toInt() - contentView.measuredHeight)
                    }
                    if (isLTR) {
                        mPivotXValue = 0f
                    } else {
                        toolkitOffset = -toolkitView.measuredWidth + contentView.measuredWidth + toolkitOffset
                        mPivotXValue = 0f
                    }
                    xOffsetFinal = toolkitOffset
                    yOffsetFinal -= toolkitView.measuredHeight
                    mPivotYValue = contentView.measuredHeight.toFloat()
                }

                7 -> {
                    // The mirror of direction 1: the popup is left-aligned with the anchor and
                    // placed above the main view's top plus shadow, with the compact offset as an
                    // extra gap.
                    xOffsetFinal = anchorPos[0] - popPos[0]
                    if (isLTR) {
                        mPivotXValue = 0f
                    } else {
                        xOffsetFinal = xOffsetFinal - toolkitView.measuredWidth + anchor.measuredWidth
                        mPivotXValue = contentView.measuredWidth.toFloat()
                    }
                    yOffsetFinal =
                        (toolkitLoc[1] + mToolkitShadowPadding.toInt() - popPos[1])
                    yOffsetFinal =
                        yOffsetFinal - toolkitView.measuredHeight - contentView.measuredHeight - offset
                    mPivotYValue = contentView.measuredHeight.toFloat()
                }

                8 -> {
                    // Same right-edge anchoring as direction 2, but above the main view, with the
                    // top threshold check from direction 6.
                    val rightEdge = width - toolkitOffset
                    xOffsetFinal = rightEdge - popPos[0] - contentView.measuredWidth
                    yOffsetFinal =
                        (toolkitLoc[1] + toolkitMainView.measuredHeight / 2 - popPos[1] - mToolkitScaleHeight.toInt() / 2 - windowOffsetFold - contentView.measuredHeight)
                    // 超出顶部阈值时改变贴靠位置
                    if (yOffsetFinal < mWindowOffsetFoldThre) {
                        xOffsetFinal =
                            rightEdge - popPos[0] - (mToolkitScaleHeight + mWindowOffsetFold).toInt() - contentView.measuredWidth
                        yOffsetFinal =
                            (toolkitLoc[1] + toolkitMainView.measuredHeight / 2 - popPos[1] + (mToolkitScaleHeight / 2 + mWindowShadowPadding).toInt() - contentView.measuredHeight)
                    }
                    if (isLTR) {
                        mPivotXValue = contentView.measuredWidth.toFloat()
                    } else {
                        xOffsetFinal = -toolkitView.measuredWidth + contentView.measuredWidth + xOffsetFinal
                        mPivotXValue = contentView.measuredWidth.toFloat()
                    }
                    yOffsetFinal -= toolkitView.measuredHeight
                    mPivotYValue = contentView.measuredHeight.toFloat()
                }
            }
            // All movable directions, including unhandled codes, end in this single drop-down call
            // with the computed offsets.
            showAsDropDown(toolkitView, xOffsetFinal, yOffsetFinal)
        } else {
            // Non-movable placement depends on which window dimensions fall within the
            // breakpoints: both, width only, height only, or neither.
            if (width <= mWidthLimit && height <= mHeightLimit) {
                // 窗口宽高都较小时，popwindow居中
                showAtLocation(mPaintView, Gravity.CENTER, 0, 0)
                if (orientation == 0) {
                    // Converts the anchor center into the centered popup's own coordinates. For
                    // example, a 1000px window, 600px content and an anchor at x=300 that is 100px
                    // wide give 350-(500-300)=150.
                    mPivotXValue = anchorPos[0] + anchor.measuredWidth / 2.0f - (width / 2.0f - contentView.measuredWidth / 2.0f)
                    mPivotYValue = contentView.measuredHeight.toFloat()
                } else {
                    mPivotXValue = contentView.measuredWidth.toFloat()
                    mPivotYValue = (anchorPos[1] - (height / 2 - contentView.measuredHeight / 2)).toFloat()
                }
            } else {
                // In a narrow window a horizontal toolkit gets the popup centered above it, and a
                // vertical one gets the popup centered in the paint view.
                if (width <= mWidthLimit) {
                    if (orientation == 0) {
                        // 水平 popupwindow贴紧toolkit 竖直方向
                        if (isLTR) {
                            showAsDropDown(
                                toolkitView,
                                toolkitView.measuredWidth / 2 - contentView.measuredWidth / 2,
                                -(contentView.measuredHeight + toolkitView.measuredHeight)
                            )
                            mPivotXValue = 0F
                            mPivotYValue = contentView.measuredHeight.toFloat()
                        } else {
                            // RTL reverses the sign of the centering offset, because the drop-down
                            // is aligned from the toolkit's end edge.
                            val x = contentView.measuredWidth / 2 - toolkitView.measuredWidth / 2
                            showAsDropDown(
                                toolkitView,
                                x,
                                -(contentView.measuredHeight + toolkitView.measuredHeight)
                            )
                            mPivotXValue = contentView.measuredWidth.toFloat()
                            mPivotYValue = contentView.measuredHeight.toFloat()
                        }
                    } else {
                        // 垂直 popupwindow居中
                        showAtLocation(mPaintView, Gravity.CENTER, 0, 0)
                        mPivotXValue = contentView.measuredWidth.toFloat()
                        mPivotYValue = 0f
                    }
                } else if (height <= mHeightLimit) {
                    if (orientation == 0) {
                        showAtLocation(mPaintView, Gravity.CENTER, 0, 0)
                        if (isLTR) {
                            mPivotXValue = 0f
                        } else {
                            mPivotXValue = contentView.measuredWidth.toFloat()
                        }
                        mPivotYValue = contentView.measuredHeight.toFloat()
                    } else {
                        // A short vertical-toolkit window puts the popup beside the toolkit,
                        // vertically centered on it: LTR subtracts the content width, RTL
                        // subtracts the toolkit width.
                        val x = -(if (isLTR) contentView.measuredWidth else toolkitView.measuredWidth)
                        val y = -(toolkitView.measuredHeight / 2 + contentView.measuredHeight / 2)
                        showAsDropDown(toolkitView, x, y)
                        mPivotXValue = contentView.measuredWidth.toFloat()
                        mPivotYValue = 0f
                    }
                } else {
                    if (orientation == 0) {
                        // 上下展开
                        if (isLTR) {
                            // For large windows the popup is left-aligned with the anchor and
                            // raised by its own height, the toolkit height and the window offset.
                            showAsDropDown(
                                toolkitView,
                                anchorPos[0] - popPos[0],
                                -(contentView.measuredHeight + toolkitView.measuredHeight + mWindowOffset).toInt()
                            )
                            mPivotXValue = 0f
                            mPivotYValue = contentView.measuredHeight.toFloat()
                        } else {
                            showAsDropDown(
                                toolkitView,
                                anchorPos[0] - popPos[0] - toolkitView.measuredWidth + anchor.measuredWidth,
                                -(contentView.measuredHeight + toolkitView.measuredHeight + mWindowOffset).toInt()
                            )
                            mPivotXValue = contentView.measuredWidth.toFloat()
                            mPivotYValue = contentView.measuredHeight.toFloat()
                        }
                    } else {
                        // 左右展开
                        val x = -(if (isLTR) contentView.measuredWidth else toolkitView.measuredWidth)
                        // The popup's top lines up with the anchor's top, because the offset
                        // counts back from the toolkit bottom to the anchor y.
                        val y = -(popPos[1] + toolkitView.measuredHeight - anchorPos[1])
                        showAsDropDown(
                            toolkitView,
                            x,
                            y
                        )
                        mPivotXValue = contentView.measuredWidth.toFloat()
                        mPivotYValue = 0f
                    }
                }
            }
        }
    }

    /**
     * 根据 toolkit 的位置弹出 popupwindow，并记录偏移量
     * @param anchor: 弹窗对应的锚点 view
     * @param toolkitView: toolkit
     * @param isHide: 为 true 时按锚点位置展开
     */
    private fun showPopupWindowPosition(anchor: View, toolkitView: View, isHide: Boolean) {
        // Places a general popup and records the final offsets in mXOff and mYOff for forceUpdate.
        // isHide forces anchor-centered placement even in narrow windows.
        val toolkit = toolkitView as? Toolkit
        if (toolkit != null && !toolkit.compact) {
            anchor.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        }
        val anchorPos = getViewPos(anchor)
        val popPos = getViewPos(toolkitView)
        val activity = WindowUtils.getActivity(context)
        // 非 activity 环境直接通过 WindowManager 获取当前窗口大小
        val height = activity?.let { WindowUtils.getActivityHeight(it) } ?: context.getSystemService(WindowManager::class.java).currentWindowMetrics.bounds.height()
        val width = activity?.let { WindowUtils.getActivityWidth(it) } ?: context.getSystemService(
            WindowManager::class.java
        ).currentWindowMetrics.bounds.width()
        val isLTR = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_LTR
        if (width < contentView.measuredWidth) {
            contentView.scaleX = width.toFloat() / contentView.measuredWidth
            contentView.scaleY = width.toFloat() / contentView.measuredWidth
        }
        Loggers.paintLogger.debug(
            TAG,
            "window size: $width $height, limit: $mWidthLimit, $mHeightLimit"
        )

        var xOffsetFinal = 0
        var yOffsetFinal = 0
        val offset = getCompactOffset(toolkitView)
        if (mMovable) {
            val toolkitMainView = toolkitView.findViewById<View>(IdRes.main_view)
            val toolkitLoc = getViewPos(toolkitMainView)
            // Only exact rotations of 0, 90 and -90 are handled; any other rotation shows nothing
            // here and stores offsets of 0.
            if (toolkitMainView.rotation == 0F) {
                // For example, with the toolkit at x=100, 600px content and an anchor center of 50
                // relative to the toolkit, x is -250. That would put the left at -150 in the
                // window, so it is clamped to -100. The pivot becomes 150, which keeps the anchor
                // center inside the popup.
                val anchorCenter =
                    anchorPos[0] - popPos[0] + anchor.measuredWidth / 2
                if (isLTR) {
                    xOffsetFinal = anchorCenter - contentView.measuredWidth / 2
                    if (popPos[0] + xOffsetFinal < 0) {
                        xOffsetFinal = -popPos[0]
                    } else if (popPos[0] + xOffsetFinal + contentView.measuredWidth > width) {
                        xOffsetFinal = width - contentView.measuredWidth - popPos[0]
                    }
                    mPivotXValue = (anchorCenter - xOffsetFinal).toFloat() // anchor 中心作为弹窗 pivot
                } else {
                    // RTL works from the toolkit's end edge: the popup's right edge sits half a
                    // content width past the anchor center and is clamped to the window in the
                    // same way.
                    xOffsetFinal =
                        -toolkitView.measuredWidth + anchorCenter + contentView.measuredWidth / 2
                    if (popPos[0] + toolkitView.measuredWidth + xOffsetFinal - contentView.measuredWidth < 0) {
                        xOffsetFinal =
                            contentView.measuredWidth - popPos[0] - toolkitView.measuredWidth
                    } else if (popPos[0] + toolkitView.measuredWidth + xOffsetFinal > width) {
                        xOffsetFinal = width - popPos[0] - toolkitView.measuredWidth
                    }
                    mPivotXValue = (toolkitView.measuredWidth - anchorCenter + xOffsetFinal).toFloat()
                }
                // main view y is relative to its parent; a main view in the lower half opens the
                // popup above, and one in the upper half opens it below.
                if (toolkitMainView.y > toolkitView.measuredHeight / 2) { // 主视图在 toolkit 下半部分时弹窗显示在上方
                    yOffsetFinal =
                        -toolkitView.measuredHeight + (toolkitLoc[1] + mToolkitShadowPadding.toInt() - popPos[1]) -
                        contentView.measuredHeight
                    mPivotYValue = contentView.measuredHeight.toFloat()
                    // offset为toolkit偏移参数，在compact的Toolkit状态下做出偏移
                    yOffsetFinal -= offset
                } else {
                    yOffsetFinal =
                        -toolkitView.measuredHeight + (
                            toolkitLoc[1] + toolkitMainView.measuredHeight -
                                mToolkitShadowPadding.toInt() - popPos[1]
                            )
                    mPivotYValue = 0f
                    yOffsetFinal += offset
                }
                showAsDropDown(toolkitView, xOffsetFinal, yOffsetFinal)
            } else if (toolkitMainView.rotation == 90F) {
                // With the main view rotated, half the anchor's measured width serves as its
                // extent along y when finding the anchor center.
                val anchorCenter = anchorPos[1] - popPos[1] + anchor.measuredWidth / 2
                xOffsetFinal =
                    (toolkitLoc[0] - mToolkitShadowPadding.toInt() - popPos[0])
                yOffsetFinal =
                    -toolkitView.measuredHeight + anchorCenter - contentView.measuredHeight / 2
                // Clamps vertically so the popup stays between the window top and height; the
                // pivot is then computed from the clamped y so it still points at the anchor.
                if (popPos[1] + toolkitView.measuredHeight + yOffsetFinal < 0) {
                    yOffsetFinal = -popPos[1] - toolkitView.measuredHeight
                } else if (popPos[1] + toolkitView.measuredHeight + yOffsetFinal + contentView.measuredHeight > height) {
                    yOffsetFinal =
                        height - contentView.measuredHeight - popPos[1] - toolkitView.measuredHeight
                }
                // The pivot y is the anchor center minus the popup top, both measured from the
                // toolkit top, so the scale grows out of the anchor.
                mPivotYValue =
                    (anchorCenter - toolkitView.measuredHeight - yOffsetFinal).toFloat()
                if (isLTR) {
                    xOffsetFinal += offset
                } else {
                    xOffsetFinal =
                        -toolkitView.measuredWidth + xOffsetFinal + offset + contentView.measuredWidth
                }
                mPivotXValue = 0f
                showAsDropDown(toolkitView, xOffsetFinal, yOffsetFinal)
            } else if (toolkitMainView.rotation == -90F) {
                // The mirror of the 90-degree case: half the anchor width is subtracted, and the
                // popup is placed on the far side of the main view, with its pivot on the right
                // edge.
                val anchorCenter = anchorPos[1] - popPos[1] - anchor.measuredWidth / 2
                xOffsetFinal =
                    (toolkitLoc[0] + mToolkitShadowPadding.toInt() - popPos[0])
                yOffsetFinal =
                    -toolkitView.measuredHeight + anchorCenter - contentView.measuredHeight / 2
                if (popPos[1] + toolkitView.measuredHeight + yOffsetFinal < 0) {
                    yOffsetFinal = -popPos[1] - toolkitView.measuredHeight
                } else if (popPos[1] + toolkitView.measuredHeight + yOffsetFinal + contentView.measuredHeight > height) {
                    yOffsetFinal =
                        height - contentView.measuredHeight - popPos[1] - toolkitView.measuredHeight
                }
                mPivotYValue =
                    (anchorCenter - toolkitView.measuredHeight - yOffsetFinal).toFloat()
                if (isLTR) {
                    xOffsetFinal = xOffsetFinal - contentView.measuredWidth - offset
                } else {
                    xOffsetFinal = -toolkitView.measuredWidth + xOffsetFinal - offset
                }
                mPivotXValue = contentView.measuredWidth.toFloat()
                showAsDropDown(toolkitView, xOffsetFinal, yOffsetFinal)
            }
            // Saved after every movable branch, including an unhandled rotation, which saves
            // zeros.
            mXOff = xOffsetFinal
            mYOff = yOffsetFinal
        } else if (orientation == 0) { // 上下展开
            // A wide window or isHide centers the popup on the anchor; otherwise it is centered on
            // the toolkit and only the pivot follows the anchor.
            if (width > mWidthLimit || isHide) {
                if (isLTR) {
                    xOffsetFinal = anchorPos[0] - popPos[0] + anchor.measuredWidth / 2 -
                        contentView.measuredWidth / 2
                    if (popPos[0] + xOffsetFinal < 0) {
                        xOffsetFinal = -popPos[0]
                    } else if (popPos[0] + xOffsetFinal + contentView.measuredWidth > width) {
                        xOffsetFinal = width - contentView.measuredWidth - popPos[0]
                    }
                    mPivotXValue = (anchorPos[0] - popPos[0] + anchor.measuredWidth / 2 -
                        xOffsetFinal).toFloat() // anchor 中心作为弹窗 pivot
                } else {
                    xOffsetFinal = anchorPos[0] - popPos[0] + anchor.measuredWidth / 2 -
                        toolkitView.measuredWidth + contentView.measuredWidth / 2
                    mPivotXValue = (toolkitView.measuredWidth - (anchorPos[0] - popPos[0] +
                        anchor.measuredWidth / 2 - xOffsetFinal)).toFloat()
                }
                yOffsetFinal =
                    -toolkitView.measuredHeight - contentView.measuredHeight // 弹窗显示在toolkit上方
                yOffsetFinal -= offset
                showAsDropDown(toolkitView, xOffsetFinal, yOffsetFinal)
                mPivotYValue = contentView.measuredHeight.toFloat()
            } else {
                // Centers the popup horizontally on the toolkit, with the sign flipped in RTL for
                // the end-aligned drop-down; its top sits above the toolkit by the content height
                // plus offset.
                xOffsetFinal = (toolkitView.measuredWidth / 2 - contentView.measuredWidth / 2) * (if (isLTR) 1 else -1)
                yOffsetFinal =
                    -toolkitView.measuredHeight - contentView.measuredHeight
                yOffsetFinal -= offset
                showAsDropDown(toolkitView, xOffsetFinal, yOffsetFinal)
                mPivotXValue = if (isLTR) { // anchor 中心作为弹窗 pivot
                    (anchorPos[0] - popPos[0] + anchor.measuredWidth / 2 - xOffsetFinal).toFloat()
                } else {
                    contentView.measuredWidth.toFloat()
                }
                mPivotYValue = contentView.measuredHeight.toFloat()
            }
            mXOff = xOffsetFinal
            mYOff = yOffsetFinal
        } else { // 左右展开
            // The popup goes to the side of the toolkit, vertically centered on the anchor, then
            // is clamped to the window height and top.
            xOffsetFinal = -(if (isLTR) contentView.measuredWidth else toolkitView.measuredWidth)
            yOffsetFinal = anchorPos[1] + anchor.measuredHeight / 2 -
                contentView.measuredHeight / 2 - popPos[1] - toolkitView.measuredHeight
            // The first check keeps the bottom within the window height; the second keeps the top
            // at or below window y=0, expressed against the toolkit bottom.
            if (popPos[1] + toolkitView.measuredHeight + yOffsetFinal + contentView.measuredHeight > height) {
                yOffsetFinal = height - contentView.measuredHeight - popPos[1] - toolkitView.measuredHeight
            } else if (popPos[1] + yOffsetFinal < -toolkitView.measuredHeight) {
                yOffsetFinal = -popPos[1] - toolkitView.measuredHeight
            }
            showAsDropDown(toolkitView, xOffsetFinal, yOffsetFinal)
            mPivotXValue = contentView.measuredWidth.toFloat()
            mPivotYValue = (anchorPos[1] + anchor.measuredHeight / 2 -
                (popPos[1] + yOffsetFinal + toolkitView.measuredHeight)).toFloat() // anchor在弹窗中的位置
            mXOff = xOffsetFinal
            mYOff = yOffsetFinal
        }
    }

    /**
     * Scales from 0.8 to 1.0 and fades from 0 to 1 around the pivot chosen during positioning, so
     * it must run after one of the positioning methods.
     */
    private fun animateEnter() {
        Loggers.paintLogger.debug(TAG, "animateEnter")
        if (mUseBlurView) {
            // A previous exit may have faded the blur wrapper to 0 alpha, so it is restored before
            // the content appears.
            resetBlurViewAlpha(contentView)
        }
        // ABSOLUTE pivot types mean mPivotXValue and mPivotYValue are pixel positions inside the
        // content view, not fractions.
        val scaleAnimation = ScaleAnimation(
            0.8f, 1.0f, 0.8f, 1.0f, Animation.ABSOLUTE, mPivotXValue,
            Animation.ABSOLUTE, mPivotYValue
        )
        val alphaAnimation = AlphaAnimation(0.0f, 1.0f)
        scaleAnimation.duration = mDuration
        scaleAnimation.interpolator = mInterpolator
        alphaAnimation.duration = mDuration
        alphaAnimation.interpolator = mInterpolator
        // false lets each child keep its own interpolator instead of sharing one set by the
        // AnimationSet.
        val animationSet = AnimationSet(false)
        animationSet.addAnimation(scaleAnimation)
        animationSet.addAnimation(alphaAnimation)
        contentView.startAnimation(animationSet)
    }

    /**
     * Reverses the enter animation around the same pivot; the listener on the alpha child starts
     * the dismiss sequence.
     */
    private fun animateExit() {
        Loggers.paintLogger.debug(TAG, "animateExit")
        val scaleAnimation = ScaleAnimation(
            1.0f, 0.8f, 1.0f, 0.8f, Animation.ABSOLUTE, mPivotXValue,
            Animation.ABSOLUTE, mPivotYValue
        )
        val alphaAnimation = AlphaAnimation(1.0f, 0.0f)
        scaleAnimation.duration = mDuration
        scaleAnimation.interpolator = mInterpolator
        alphaAnimation.duration = mDuration
        alphaAnimation.interpolator = mInterpolator
        // Only the alpha child has the listener, so dismissInternal runs once when the fade ends.
        alphaAnimation.setAnimationListener(mAnimationListener)
        val animationSet = AnimationSet(false)
        animationSet.addAnimation(scaleAnimation)
        animationSet.addAnimation(alphaAnimation)
        contentView.startAnimation(animationSet)
        // Runs in parallel with the content animation, fading the blur wrapper from 1 to 0 over
        // the same duration.
        if (mUseBlurView) {
            mBlurViewExitAnimator =
                createFadeOutBlurViewAnimator(1f, 0f, mDuration, mInterpolator)
            mBlurViewExitAnimator?.start()
        }
    }

    /**
     * Only stores the value; it affects the next positioning and not a popup that is already
     * showing.
     */
    internal fun setToolkitOrientation(orientation: Int) {
        this.orientation = orientation
    }

    /**
     * Calls the base dismiss directly and skips the animated override.
     */
    private fun dismissInternal() {
        super.dismiss()
        mIsDismissing = false
    }

    /**
     * The first call plays the exit animation; a call made after that animation has started
     * dismisses at once.
     */
    override fun dismiss() {
        if (!mIsDismissing) {
            animateExit()
        } else {
            dismissInternal()
        }
    }

    /**
     * Measures and positions again, then moves the popup with update using the offsets that the
     * positioning just stored.
     */
    fun forceUpdate(anchor: View, toolkit: View) {
        measurePopupWindow(false)
        showPopupWindowPosition(anchor, toolkit, false)
        // width and height are the popup's own sizes, set by measurePopupWindow.
        update(toolkit, mXOff, mYOff, width, height)
    }

    /**
     * Adds content to the card container when the blur layout is in use, and otherwise to the
     * root, which must then be a FrameLayout. Returns the popup's root view.
     */
    fun setCustomizeContent(content: View): View {
        Loggers.paintLogger.debug(TAG, "set customize content:$content contentView:$contentView")
        Loggers.paintLogger.debug(TAG, "getWindowWidth(context):" + WindowUtils.getWindowWidth(context))
        val contentViewLimitDimens =
            context.resources.getDimension(DimenResources.de_toolkit_color_picker_small_limit)
        // The container is non-null only on the blur layout path chosen in init.
        if (mCustomViewContainer != null) {
            mCustomViewContainer?.addView(content)

            // The color picker gets the extra-large corner radius only when the window is wider
            // than the small-limit dimension; all other content and narrow windows get the large
            // radius.
            if (content is DeToolkitColorPicker &&
                WindowUtils.getWindowWidth(context) > contentViewLimitDimens
            ) {
                mCustomViewContainer?.radius =
                    context.resources.getDimension(DimenResources.coui_round_corner_xxl)
            } else {
                mCustomViewContainer?.radius =
                    context.resources.getDimension(DimenResources.coui_round_corner_l)
            }
        } else {
            (this.contentView as FrameLayout).addView(content)
        }
        // Always returns the root content view, not the view that was passed in.
        return this.contentView
    }

    /**
     * Measures the content unconstrained and copies the result into the popup's width and height,
     * capped for the color picker. Both positioning methods read these sizes, so this runs first.
     */
    fun measurePopupWindow(colorPicker: Boolean, singleLine: Boolean = false) {
        val widthMeasureSpec =
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val heightMeasureSpec =
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        contentView.measure(widthMeasureSpec, heightMeasureSpec)
        val screenWidth = getScreenWidthDirectly(context)
        // For the color picker the width is capped at the display width; other content keeps its
        // measured width even when wider.
        val measuredWidthIn = contentView.measuredWidth
        // 选颜色popupwindow特殊处理
        val measuredWidth: Int = if (colorPicker && measuredWidthIn > screenWidth) { // this for color picker
            screenWidth
        } else {
            measuredWidthIn
        }
        val activity = WindowUtils.getActivity(context)
        // For example, a 2000px window with mMaxHeight at 400px caps a multi-line color picker at
        // 1600px, so an 1800px measure becomes 1600.
        val windowHeight = activity?.let { WindowUtils.getActivityHeight(it) } ?: context.getSystemService(WindowManager::class.java).currentWindowMetrics.bounds.height()
        width = measuredWidth
        // singleLine turns off the height cap even for the color picker.
        height = when {
            colorPicker && !singleLine -> {
                if (contentView.measuredHeight > windowHeight - mMaxHeight.toInt()) {
                    windowHeight - mMaxHeight.toInt()
                } else {
                    contentView.measuredHeight
                }
            }

            else -> contentView.measuredHeight
        }
        Loggers.paintLogger.debug(TAG, "measurePopupwindow: popWindowHeight:$height, popWindowWidth:$width")
        Loggers.paintLogger.debug(TAG, "measurePopupwindow: windowHeight:$windowHeight, windowWidth:$windowHeight")
        Loggers.paintLogger.debug(
            TAG,
            "measurePopupwindow: 80dp: " +
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80f, paintView.context.resources.displayMetrics)
        )
        Loggers.paintLogger.debug(
            TAG,
            "measurePopupwindow: 732dp: " +
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 732f, paintView.context.resources.displayMetrics)
        )
    }

    /**
     * 测量并弹出 popupwindow，之后执行进入动画
     */
    fun show(
        anchor: View,
        toolkit: View,
        position: Int,
        colorPicker: Boolean,
        singleLine: Boolean = false,
        hidden: Boolean = false
    ) {
        // The order matters: measure, then position, which also sets the pivots, then animate.
        // colorPicker selects both the size cap and the positioning method, and position is used
        // only as the color picker's direction code.
        measurePopupWindow(colorPicker, singleLine)
        if (colorPicker) {
            showColorPickerPopupWindowPosition(anchor, toolkit, position)
        } else {
            showPopupWindowPosition(anchor, toolkit, hidden)
        }
        animateEnter()
    }

    /**
     * Returns null when the blur wrapper view is absent or the lookup throws; the caller then
     * skips the blur fade.
     */
    private fun createFadeOutBlurViewAnimator(
        fromValue: Float,
        toValue: Float,
        duration: Long,
        interpolator: Interpolator?
    ): Animator? {
        var createAnimator: Animator? = null
        try {
            val blurView =
                contentView.findViewById<View>(IdRes.coui_popup_wrapper)
            // The animator writes each frame's value straight to the wrapper's alpha, for example
            // 1f to 0f over the shared duration.
            if (blurView != null) {
                createAnimator =
                    ValueAnimator.ofFloat(
                        fromValue,
                        toValue
                    ).also {
                        it.duration = duration
                        // The listener captures this blurView, so the animator keeps driving the
                        // view found when it was created.
                        it.addUpdateListener { animation ->
                            blurView.alpha =
                                animation.animatedValue as Float
                        }
                        it.interpolator = interpolator
                        Loggers.paintLogger.debug(TAG, "create blur animator")
                    }
            }
        } catch (e: Exception) {
            // Failures are only logged, so the exit animation goes on without the blur fade.
            Loggers.paintLogger.debug(TAG, "fadeOutBlurView error:$e")
        }

        return createAnimator
    }

    /**
     * Restores the blur wrapper to full opacity before the next enter.
     */
    private fun resetBlurViewAlpha(view: View?) {
        Loggers.paintLogger.debug(TAG, "resetBlurViewAlpha")
        try {
            val blurView = view?.findViewById<View>(IdRes.coui_popup_wrapper)
            if (blurView != null) {
                // Cancels first, so a fade still running from the last exit cannot lower the alpha
                // again after the reset.
                mBlurViewExitAnimator?.cancel()
                blurView.alpha = 1.0f
                Loggers.paintLogger.debug(TAG, "reset blurView.alpha = 1.0f, blurView:${blurView}")
                blurView.invalidate()
            }
        } catch (e: Exception) {
            Loggers.paintLogger.debug(TAG, "resetBlurViewAlpha error:$e")
        }
    }

}
