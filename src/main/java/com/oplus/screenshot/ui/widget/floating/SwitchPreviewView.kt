/*
 * Draws a rounded panel holding one button per screenshot region and reports which button is
 * tapped. addIcons builds a SwitchIcon per BorderInfo, reversed for right-to-left layouts, and
 * takes the full-screen geometry from the type 0 border. resizeIcon then splits the width into
 * equal cells, and calculateIcon maps each region's rectangle through btnMatrix into a miniature
 * inside its cell. onDraw paints the panel, the highlight at selectedRect and every icon, with all
 * colours faded by the alpha last passed to setAlpha. A touch release calls the callback given to
 * addIcons, updateSwitch moves the highlight, and hover, key and focus events go first to
 * SwitchPreviewAccessHelper.
 */
package com.oplus.screenshot.ui.widget.floating

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import app.device.utils.DeviceUtils
import app.geometry.PathUtil
import app.geometry.RectUtils
import app.geometry.isEqualWithin as equalsWithin
import app.geometry.isAtMostWithin as lessOrEqualWithin
import request.ScreenshotRequest
import com.oplus.screenshot.ColorResources
import com.oplus.screenshot.CouiDimenResourceIds
import screenshot.extend.ColorAlphaUtils
import kotlin.math.sqrt

class SwitchPreviewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * Colour of the whole-panel rounded background in bgPath, faded by paintAlpha in onDraw.
     */
    private val bgMaskColor = context.getColor(ColorResources.split_screen_switch_bg)

    private val bgLineColor = context.getColor(ColorResources.switch_btn_bg_line_color)
    /**
     * Together with bgLineColor, passed into iconInfo as base colours that applyAlpha fades on
     * each frame.
     */
    private val bgSelectColor = context.getColor(ColorResources.switch_btn_bg_select_color)
    private val paint = Paint().apply {
        style = Paint.Style.FILL
    }
    private val bgRect = RectF()
    private val bgPath = Path()
    private val selectedRect = RectF()
    private val selectedPath = Path()
    private val switchBtnColor = context.getColor(ColorResources.switch_button)
    /**
     * Gap kept left, right and above the cells, and subtracted from the height for the cell
     * bottom; see resizeIcon.
     */
    private val btnMargin: Float = resources.getDimension(CouiDimenResourceIds.float_switch_btn_margin)
    /**
     * Side of the square each miniature is fitted into; iconHalfSize centres that square in its
     * cell.
     */
    private val iconSize: Float = context.resources.getDimension(CouiDimenResourceIds.float_switch_img_size)
    private val iconHalfSize = iconSize / 2

    /**
     * Mirrors the View alpha set through setAlpha; it is 0 until the first call, so drawn colours
     * start fully transparent.
     */
    private var paintAlpha = 0F
    private val mutableIconList = mutableListOf<SwitchIcon>()
    /**
     * Exposes the backing list under a read-only type, so callers see the icons of the latest
     * addIcons call.
     */
    val iconList: List<SwitchIcon> get() = mutableIconList

    /**
     * Returns a copy, so callers cannot move the highlight except through updateSwitch.
     */
    val curSelect: RectF get() = RectF(selectedRect)

    private val nodeProvider = SwitchPreviewAccessHelper(this)

    private var iconClick: ((ScreenshotRequest.BorderInfo, RectF) -> Unit)? = null

    private val sizeRect = Rect()
    /**
     * Full-screen rectangle every miniature is mapped from; set only from a type 0 border, and in
     * phone layout stretched and moved to origin zero.
     */
    private val fullSize = RectF()

    /**
     * Unscaled type 0 rectangle, used for the nearest-region test in calculateFloatIconDrawSize.
     */
    private val mPhoneRect = RectF()

    /**
     * Holds fullSize after mapping by btnMatrix, which is the outer frame of each miniature in
     * icon-local coordinates.
     */
    private val fullBtnSize = RectF()
    private val btnMatrix = Matrix()
    private val btnBgColor = ContextCompat.getColor(context, ColorResources.switch_btn_bg_color)
    private val btnStrokeWidth = context.resources.getDimension(CouiDimenResourceIds.float_switch_btn_line_width)
    private val btnBorderColor = ContextCompat.getColor(context, ColorResources.switch_btn_border_color)
    private val btnOuterRadius = context.resources.getDimension(CouiDimenResourceIds.float_switch_btn_outer_radius)
    private val mFloatIconRadius = context.resources.getDimension(CouiDimenResourceIds.float_icon_radius)
    private val btnInnerRadius = context.resources.getDimension(CouiDimenResourceIds.float_switch_btn_inner_radius)
    /**
     * Stretch applied to fullSize in phone layout; (1, 1) means no stretch and makes
     * resizeGeneralIconDrawRect return at once.
     */
    private val scaleSize = PointF(1f, 1f)
    /**
     * Shift that brings a stretched rectangle into fullSize coordinates once fullSize has been
     * moved to origin zero.
     */
    private val scaleOffset = PointF(0f, 0f)
    private val roundWeight = context.resources.getFloat(CouiDimenResourceIds.coui_round_corner_xs_weight)
    private val iconInfo = IconDrawInfo(btnBgColor, bgLineColor, btnBorderColor, bgSelectColor, btnStrokeWidth)

    init {
        // A ViewGroup skips onDraw by default; this view paints its panel itself.
        setWillNotDraw(false)
        ViewCompat.setAccessibilityDelegate(this, nodeProvider)
    }

    fun addIcons(list: List<ScreenshotRequest.BorderInfo>, iconClick: ((ScreenshotRequest.BorderInfo, RectF) -> Unit)) {
        // Previous icons are dropped, so each call replaces the whole set; the screen geometry is
        // only recomputed when the new list has a type 0 border.
        mutableIconList.clear()
        if (resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            // Right-to-left layouts add the list backwards, so the first entry lands in the
            // rightmost cell.
            for (i in list.indices.reversed()) {
                addIconInner(list[i])
            }
        } else {
            list.forEach { border ->
                addIconInner(border)
            }
        }
        // Lays out with the current measured size, which is 0 before the first measure;
        // onSizeChanged lays out again once the real size is known.
        resizeIcon(measuredWidth, measuredHeight)
        this.iconClick = iconClick
        // An empty list leaves visibility as it was.
        if (mutableIconList.isNotEmpty()) {
            visibility = View.VISIBLE
        }
    }

    fun clickIcon(x: Float, y: Float) {
        // RectF.contains excludes the right and bottom edges, so the x shared by two neighbouring
        // cells hits only the right-hand cell.
        mutableIconList.forEach { icon ->
            if (icon.btnRect.contains(x, y)) {
                iconClick?.invoke(icon.border, icon.btnRect)
            }
        }
    }

    /**
     * One button: btnRect is its cell in view coordinates, iconRect the iconSize square centred in
     * it, and iconBorderDrawRect the region in fullSize coordinates, reshaped before it is mapped
     * into borderPath. The paths are relative to iconRect's top-left corner.
     */
    class SwitchIcon(
        val radius: Float,
        val btnRect: RectF,
        val iconRect: RectF,
        val iconBorderDrawRect: RectF,
        val border: ScreenshotRequest.BorderInfo,
    ) {
        /**
         * Type 0 is the full-screen border, the same test addIconInner uses to take the screen
         * geometry.
         */
        val isPhone: Boolean
            get() = border.type == 0

        val outerPath = Path()
        val innerPath = Path()
        val borderPath = Path()
        val strokePath = Path()

        fun draw(canvas: Canvas, paint: Paint, p: IconDrawInfo) {
            // An empty iconRect means layout has not produced a square yet, so nothing is drawn.
            if (iconRect.isEmpty) {
                return
            }
            val save = canvas.save()
            try {
                canvas.translate(iconRect.left, iconRect.top)
                // The old stroke width is kept so the shared paint is handed back with FILL style
                // and that width for the next icon.
                val sw = paint.strokeWidth

                // The frame is filled and stroked at one width, so the fill reaches the outer edge
                // of the stroke.
                paint.color = p.curBtnBgColor
                paint.style = Paint.Style.FILL_AND_STROKE
                paint.strokeWidth = p.btnStrokeWidth
                canvas.drawPath(outerPath, paint)
                // Buttons other than the full-screen one get a faint outline at FLOAT_BORDER_ALPHA
                // over the frame.
                if (!isPhone) {
                    paint.style = Paint.Style.STROKE
                    paint.color = ColorAlphaUtils.applyAlpha(p.curBtnBorderColor, FLOAT_BORDER_ALPHA)
                    canvas.drawPath(outerPath, paint)
                }

                // The region rectangle is drawn as an outline only, on top of the frame.
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = p.btnStrokeWidth
                paint.color = p.curBtnBorderColor
                canvas.drawPath(borderPath, paint)

                paint.style = Paint.Style.FILL
                paint.strokeWidth = sw
            } finally {
                canvas.restoreToCount(save)
            }
        }
    }

    /**
     * Base colours stay fixed while the cur values are recomputed from them, so each applyAlpha
     * call starts from the bases and repeated calls do not compound.
     */
    data class IconDrawInfo(
        val btnBgColor: Int,
        val bgLineColor: Int,
        val btnBorderColor: Int,
        val bgSelectColor: Int,
        val btnStrokeWidth: Float,
    ) {
        var curBtnBgColor: Int = btnBgColor
        var curBgLineColor: Int = bgLineColor
        var curBtnBorderColor: Int = btnBorderColor
        var curBgSelectColor: Int = bgSelectColor

        fun applyAlpha(alpha: Float) {
            curBtnBgColor = ColorAlphaUtils.applyAlpha(btnBgColor, alpha)
            curBtnBorderColor = ColorAlphaUtils.applyAlpha(btnBorderColor, alpha)
            curBgLineColor = ColorAlphaUtils.applyAlpha(bgLineColor, alpha)
            curBgSelectColor = ColorAlphaUtils.applyAlpha(bgSelectColor, alpha)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        sizeRect.set(0, 0, w, h)
        // The selection is found by matching rectangles before layout changes them, then moved to
        // the same icon's new rectangle; with no match selectedRect stays as it was.
        val selectedIcon = mutableIconList.firstOrNull { it.btnRect == selectedRect }
        resizeIcon(w, h)
        selectedIcon?.let { selectedRect.set(it.btnRect) }
        // Rebuilds the panel and highlight paths for the new size.
        onResize(w.toFloat(), h.toFloat())
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Skips all drawing when the view is transparent within tolerance.
        if (alpha.lessOrEqualWithin(0F)) {
            return
        }
        paint.style = Paint.Style.FILL
        paint.color = ColorAlphaUtils.applyAlpha(bgMaskColor, paintAlpha)
        canvas.drawPath(bgPath, paint)

        paint.color = ColorAlphaUtils.applyAlpha(switchBtnColor, paintAlpha)
        canvas.drawPath(selectedPath, paint)

        paint.alpha = (paintAlpha * 255).toInt()
        // Fades the icon colours from their bases with the same alpha as the panel.
        iconInfo.applyAlpha(paintAlpha)

        mutableIconList.forEach { icon ->
            icon.draw(canvas, paint, iconInfo)
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // The gesture is always consumed so ACTION_UP is delivered; only the release position
        // picks a button, so a drag ending on another cell selects that cell.
        if (event?.action == MotionEvent.ACTION_UP) {
            clickIcon(event.x, event.y)
        }
        return true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Hidden and faded out on detach; alpha goes through setAlpha, so paintAlpha also drops to
        // 0 and a redraw is posted.
        visibility = View.GONE
        alpha = 0F
    }

    override fun setAlpha(value: Float) {
        super.setAlpha(value)
        // paintAlpha scales every drawn colour; postInvalidate lets this be called from any
        // thread.
        this.paintAlpha = value
        postInvalidate()
    }

    private fun addIconInner(border: ScreenshotRequest.BorderInfo) {
        mutableIconList.add(
            SwitchIcon(
                getIconRadius(border.type),
                RectF(),
                RectF(),
                RectF(border.clipRect),
                border
            )
        )
        // Only the full-screen border defines the screen geometry; with several type 0 borders the
        // last one wins.
        if (border.type == 0) {
            scaleSize.set(1f, 1f)
            scaleOffset.set(0f, 0f)
            //拿到整屏的范围
            mPhoneRect.set(border.clipRect)
            fullSize.set(border.clipRect)
            // Outside phone layout the stretch stays (1, 1) and fullSize keeps the raw screen
            // coordinates.
            if (DeviceUtils.isPhoneLayout(context)) {
                // Example: a 1080 by 2400 portrait screen gives scaleSize.x = 0.68 × 2400 / 1080 ≈
                // 1.511, so the width grows to about 1632 and width over height becomes 0.68.
                if (fullSize.height() > fullSize.width()) {
                    //纯手机布局下，把长窄屏幕拉成长宽为3:2的比例
                    scaleSize.x = GENERAL_PHONE_ICON_SCALE * fullSize.height() / fullSize.width()
                } else {
                    // Landscape or square screens stretch the height so it equals width /
                    // 1.4705882; for 2400 by 1080, scaleSize.y ≈ 1.511 and the height becomes
                    // about 1632.
                    scaleSize.y = fullSize.width() / 1.4705882f / fullSize.height()
                }
                RectUtils.scaleAroundCenter(fullSize, scaleSize.x, scaleSize.y)
                // Records how far the stretched rect must move so its top-left is origin zero;
                // resizeGeneralIconDrawRect applies the same shift to each region.
                scaleOffset.set(-fullSize.left, -fullSize.top)
                fullSize.offsetTo(0f, 0f)
            }
        }
    }

    private fun getIconRadius(type: Int): Float {
        // Type 1 borders use the floating-icon corner radius, all others the outer button radius;
        // the value rounds borderPath.
        return when (type) {
            1 -> mFloatIconRadius
            else -> {
                btnOuterRadius
            }
        }
    }

    private fun resizeIcon(w: Int, h: Int) {
        val count = mutableIconList.size
        // Cells share the width minus a margin on each side equally. Example: w = 600, btnMargin =
        // 10 and two icons give cellWidth = 290 and cells starting at x = 10 and 300. With no
        // icons the loop below does nothing.
        val cellWidth = (w - 2 * btnMargin) / count
        val cellHeight = h - btnMargin
        btnMatrix.reset()
        fullBtnSize.set(0F, 0F, iconSize, iconSize)
        // CENTER keeps the aspect ratio and centres the result. Example: fullSize 1000 by 1500
        // into iconSize 60 scales by 0.04, so fullBtnSize becomes (10, 0, 50, 60).
        btnMatrix.setRectToRect(fullSize, fullBtnSize, Matrix.ScaleToFit.CENTER)
        fullBtnSize.set(fullSize)
        btnMatrix.mapRect(fullBtnSize)
        mutableIconList.forEachIndexed { index, icon ->
            calculateIcon(icon, index, mutableIconList.size, cellWidth, cellHeight, scaleSize)
        }
    }

    private fun calculateIcon(
        icon: SwitchIcon,
        index: Int,
        size: Int,
        cellWidth: Float,
        cellHeight: Float,
        scaleSize: PointF
    ) {
        // Cells run from btnMargin to h - btnMargin vertically, since cellHeight already has the
        // margin taken off.
        val left = index * cellWidth + btnMargin
        //按钮区域
        icon.btnRect.set(left, btnMargin, left + cellWidth, cellHeight)
        //生成居中的icon
        val centerX = icon.btnRect.centerX()
        val centerY = icon.btnRect.centerY()
        icon.iconRect.set(
            centerX - iconHalfSize,
            centerY - iconHalfSize,
            centerX + iconHalfSize,
            centerY + iconHalfSize
        )
        //特殊处理icon缩放等
        resizeGeneralIconDrawRect(icon, scaleSize)
        // Only the second of exactly two icons gets the split or floating resizing; with other
        // counts regions keep what resizeGeneralIconDrawRect produced.
        if (index == 1 && size == 2) {
            resizeIconDrawRect(icon)
        }
        //将icon的框也进行btn一样的处理
        val clipRect = RectF(icon.iconBorderDrawRect)
        // A fresh copy per icon, so the inset below leaves fullBtnSize intact for the next icon.
        val btnRect = RectF(fullBtnSize)
        // The region is mapped with the same matrix as the frame, so it sits inside the miniature
        // at the same relative place as on the screen.
        btnMatrix.mapRect(clipRect)
        //外框
        PathUtil.addRoundRectToPath(fullBtnSize, btnOuterRadius, roundWeight, icon.outerPath)
        //框的剪切区域
        btnRect.inset(btnStrokeWidth, btnStrokeWidth)
        // The inner path is the frame shrunk by the stroke width on each side, with the smaller
        // inner radius.
        PathUtil.addRoundRectToPath(btnRect, btnInnerRadius, roundWeight, icon.innerPath)
        //icon本身的框缩小至btn内
        PathUtil.addRoundRectToPath(clipRect, icon.radius, roundWeight, icon.borderPath)
        // strokePath is the mapped region shrunk by the stroke width on each side.
        clipRect.inset(btnStrokeWidth, btnStrokeWidth)
        PathUtil.addRoundRectToPath(clipRect, btnInnerRadius, roundWeight, icon.strokePath)
    }

    private fun resizeIconDrawRect(icon: SwitchIcon) {
        // 分屏的框保持像素不变，考虑缩小情况
        val area = icon.iconBorderDrawRect.width() * icon.iconBorderDrawRect.height()
        // Type 1 regions are snapped to a fixed screen area; type 3 regions shrink only when they
        // cover more than sizeRatio of the screen; other types stay as they are.
        if (icon.border.type == 1) {
            calculateFloatIconDrawSize(icon, ICON_MIN_SIZE_IN_FLOAT)
        } else if (icon.border.type == 3) {
            val sizeRatio: Float =
                if (DeviceUtils.isUnfolded(context)) {
                    ICON_MAX_SIZE_IN_SPLIT_WHILE_UNFOLD
                } else {
                    ICON_MAX_SIZE_IN_SPLIT
                }
            // Example: on a 1000 by 2000 screen with ratio 0.7, only regions larger than 1,400,000
            // square pixels are shrunk.
            if (area > fullSize.width() * fullSize.height() * sizeRatio) {
                calculateIconDrawSize(icon, sizeRatio)
            }
        }
    }

    private fun calculateIconDrawSize(icon: SwitchIcon, sizeRatio: Float) {
        // Width over height is kept, and baseLength is chosen so a rect of height baseLength and
        // width ratio × baseLength covers exactly sizeRatio of the screen before the extra pixel.
        val ratio = icon.iconBorderDrawRect.width() / icon.iconBorderDrawRect.height()
        val baseLength = sqrt(fullSize.width() * fullSize.height() * sizeRatio / ratio)
        // Example: screen 1000 by 2000, sizeRatio 0.7 and a 1000 by 1800 region (ratio ≈ 0.556)
        // give baseLength ≈ 1587.5 and a rect of about 883 by 1588.5.
        val right = 1f + ratio * baseLength
        val bottom = 1f + baseLength
        val clipRect = RectF(0f, 0f, right, bottom)
        // Centred on the old region, then pushed back inside the screen edge by edge without
        // changing its size.
        clipRect.offsetTo(
            icon.iconBorderDrawRect.centerX() - right / 2f,
            icon.iconBorderDrawRect.centerY() - bottom / 2f
        )
        if (clipRect.left < 0) {
            clipRect.offsetTo(0f, clipRect.top)
        }
        if (clipRect.top < 0) {
            clipRect.offsetTo(clipRect.left, 0f)
        }
        if (clipRect.right > fullSize.right) {
            clipRect.left = fullSize.right - right
            clipRect.right = fullSize.right
        }
        if (clipRect.bottom > fullSize.bottom) {
            clipRect.top = fullSize.bottom - bottom
            clipRect.bottom = fullSize.bottom
        }
        // 取交集，避免 clipRect 越界
        clipRect.intersect(fullSize)
        icon.iconBorderDrawRect.set(clipRect)
    }

    private fun calculateFloatIconDrawSize(icon: SwitchIcon, sizeRatio: Float) {
        /* 将矩形分为9个像素：
            左上角像素     正上方像素    右上角像素
            正左方像素     中心像素      正右方像素
            左下角像素     正下方像素   右下角像素
         */
        val halfPhoneWidth = fullSize.width() / 2f
        // Half sizes of fullSize pick the target quadrant, while mPhoneRect, the unscaled screen,
        // supplies reference points compared with the unscaled border centre.
        val halfPhoneHeight = fullSize.height() / 2f
        val halfRectWidth = mPhoneRect.width() / 2f
        val halfRectHeight = mPhoneRect.height() / 2f
        // 中心像素
        val centerPoint = PointF(mPhoneRect.centerX(), mPhoneRect.centerY())
        // 左上角像素
        val leftTop = PointF(
            mPhoneRect.left + halfRectWidth / 2,
            mPhoneRect.top + halfRectHeight / 2
        )
        // 右上角像素
        val rightTop = PointF(
            mPhoneRect.right - halfRectWidth / 2,
            mPhoneRect.top + halfRectHeight / 2
        )
        // 左下角像素
        val leftBottom = PointF(
            mPhoneRect.left + halfRectWidth / 2,
            mPhoneRect.bottom - halfRectHeight / 2
        )
        // 右下角像素
        val rightBottom = PointF(
            mPhoneRect.right - halfRectWidth / 2,
            mPhoneRect.bottom - halfRectHeight / 2
        )

        // 计算矩形中心与各个关键点的距离
        val borderCenterPoint =
            PointF(icon.border.clipRect.exactCenterX(), icon.border.clipRect.exactCenterY())
        // Reference points are the screen centre and the centres of its four quadrants. Example:
        // screen 1000 by 2000 and a region centred at (300, 400): leftTop (250, 500) is about 112
        // away, the centre about 632, so the top-left quadrant is chosen.
        val distances = listOf(
            "center" to calculateDistance(borderCenterPoint, centerPoint),
            "leftTop" to calculateDistance(borderCenterPoint, leftTop),
            "rightTop" to calculateDistance(borderCenterPoint, rightTop),
            "leftBottom" to calculateDistance(borderCenterPoint, leftBottom),
            "rightBottom" to calculateDistance(borderCenterPoint, rightBottom)
        )
        // 找到距离最小的像素
        val closestPixel = distances.minByOrNull { it.second }?.first ?: "center"
        // On equal distances minByOrNull keeps the first entry, so the centre wins ties; the
        // fallback applies only to an empty list.
        val clipRect: RectF = when (closestPixel) {
            "leftTop" -> RectF(0f, 0f, halfPhoneWidth, halfPhoneHeight)
            "rightTop" -> RectF(
                halfPhoneWidth,
                0f,
                fullSize.width(),
                halfPhoneHeight
            )

            "leftBottom" -> RectF(
                0f,
                halfPhoneHeight,
                halfPhoneWidth,
                fullSize.height()
            )

            "rightBottom" -> RectF(
                halfPhoneWidth,
                halfPhoneHeight,
                fullSize.width(),
                fullSize.height()
            )

            else -> {
                // Central box from a quarter to three quarters of each side, since
                // FLOAT_AREA_RIGHT times half a side is 0.75 of it.
                RectF(
                    halfPhoneWidth / 2,
                    halfPhoneHeight / 2,
                    halfPhoneWidth * FLOAT_AREA_RIGHT,
                    halfPhoneHeight * FLOAT_AREA_RIGHT
                )
            }
        }
        // 取交集，避免 clipRect 越界
        clipRect.inset(-if (closestPixel == "center") 2F * 1 * resources.displayMetrics.density else 1 * resources.displayMetrics.density, -if (closestPixel == "center") 2F * 1 * resources.displayMetrics.density else 1 * resources.displayMetrics.density)
        // The inset above grows the rect outward by 2 dp for the centre box and 1 dp for a
        // quadrant; intersecting trims any growth past the screen.
        clipRect.intersect(fullSize)
        icon.iconBorderDrawRect.set(clipRect)
    }


    /**
     * Straight-line distance between two points.
     */
    private fun calculateDistance(point1: PointF, point2: PointF): Float {
        val dx = point1.x - point2.x
        val dy = point1.y - point2.y
        return sqrt(dx * dx + dy * dy)
    }

    /**
     * 特殊处理缩放后icon的截图范围
     */
    private fun resizeGeneralIconDrawRect(icon: SwitchIcon, scaleSize: PointF) {
        // Only phone layout stretches, so elsewhere regions keep the raw clip rectangle.
        if (scaleSize.x.equalsWithin(1f) && scaleSize.y.equalsWithin(1f)) {
            return
        }
        val clipRect = icon.iconBorderDrawRect
        // Starts from the raw border on every layout, so repeated layouts do not stack the
        // stretch.
        clipRect.set(icon.border.clipRect)
        RectUtils.scaleAroundCenter(clipRect, scaleSize.x, scaleSize.y)
        clipRect.offset(scaleOffset.x, scaleOffset.y)
        //考虑到头部的间距
        if (clipRect.top < fullSize.height() * ICON_NEGLECT_SIZE) {
            // A region starting in the top 10% of the screen is extended to the very top.
            clipRect.top = 0f
        }
        clipRect.intersect(fullSize)
        // Regions shorter than 60% of the long side grow to that size, keeping their outer edge
        // and extending toward the centre: on a 2400-high screen an 800-high region centred at
        // 1800 gets top = bottom - 1440.
        if (fullSize.height() > fullSize.width()) {
            val baseSize = fullSize.height() * GENERAL_PHONE_SIZE_SCALE
            if (clipRect.height() < baseSize) {
                val centerY = fullSize.centerY()
                if (clipRect.centerY() > centerY) {
                    clipRect.top = clipRect.bottom - baseSize
                } else {
                    clipRect.bottom = clipRect.top + baseSize
                }
            }
        } else {
            val baseSize = fullSize.width() * GENERAL_PHONE_SIZE_SCALE
            if (clipRect.width() < baseSize) {
                val centerX = fullSize.centerX()
                if (clipRect.centerX() > centerX) {
                    clipRect.left = clipRect.right - baseSize
                } else {
                    clipRect.right = clipRect.left + baseSize
                }
            }
        }
    }

    /**
     * 更新开关高亮部分
     */
    fun updateSwitch(border: ScreenshotRequest.BorderInfo) {
        // Matches with ==; if several icons equal the border, the last match decides the
        // highlight.
        mutableIconList.forEach {
            if (it.border == border) {
                updateSwitch(it.btnRect)
            }
        }
    }

    /**
     * 更新开关高亮部分
     */
    fun updateSwitch(r: RectF) {
        // Copied in, so later changes to the caller's rect do not move the highlight.
        selectedRect.set(r)
        onResize(measuredWidth.toFloat(), measuredHeight.toFloat())
        postInvalidate()
    }

    private fun onResize(w: Float, h: Float) {
        bgPath.reset()
        selectedPath.reset()
        bgRect.set(0F, 0F, w, h)
        // Panel and highlight use fixed pixel radii that do not scale with density.
        bgPath.addRoundRect(bgRect, SWITCH_BTN_RADIUS, SWITCH_BTN_RADIUS, Path.Direction.CW)
        selectedPath.addRoundRect(selectedRect, SWITCH_BG_RADIUS, SWITCH_BG_RADIUS, Path.Direction.CW)
    }

    override fun dispatchHoverEvent(event: MotionEvent): Boolean {
        // The helper sees the event first; default handling runs only when it returns false.
        return nodeProvider.dispatchHoverEvent(event) || super.dispatchHoverEvent(event)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return nodeProvider.dispatchKeyEvent(event) || super.dispatchKeyEvent(event)
    }

    override fun onFocusChanged(
        gainFocus: Boolean,
        direction: Int,
        previouslyFocusedRect: Rect?
    ) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        // Forwarded to the helper after the default focus handling.
        nodeProvider.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
    }

    companion object {
        /**
         * Times half a screen side, places the central box's far edge at 0.75 of that side.
         */
        private const val FLOAT_AREA_RIGHT = 1.5f
        //内部图标大小相对于外部的大小
        private const val ICON_MAX_SIZE_IN_SPLIT_WHILE_UNFOLD = 0.6f
        private const val ICON_MAX_SIZE_IN_SPLIT = 0.7f
        private const val ICON_MIN_SIZE_IN_FLOAT = 0.3f
        /**
         * Share of the screen height treated as the top band in resizeGeneralIconDrawRect.
         */
        private const val ICON_NEGLECT_SIZE = 0.1f
        /**
         * Smallest region extent as a share of the longer screen side.
         */
        private const val GENERAL_PHONE_SIZE_SCALE = 0.6f
        private const val GENERAL_PHONE_ICON_SCALE = 0.68f
        /**
         * Alpha of the faint outline on buttons other than the full-screen one.
         */
        private const val FLOAT_BORDER_ALPHA = 0.15f

        private const val SWITCH_BG_RADIUS = 70f //切换icon背景框圆角
        private const val SWITCH_BTN_RADIUS = 100f }
}
