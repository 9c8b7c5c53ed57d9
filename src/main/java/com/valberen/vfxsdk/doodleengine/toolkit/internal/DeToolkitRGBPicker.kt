/*
 * Draws a fixed 10×12 palette grid that fills as much of the padded area as fits and is centred in
 * the view. The user picks a cell by touch, or the caller sets a selection by colour value.
 * onLayout must run before drawing or touch handling: it sizes the cells, places the grid and
 * builds the rounded corner and outline paths that onDraw uses. onThemeChanged remaps the palette
 * in place when the dark-mode flag changes, so every later draw, touch and lookup sees the
 * remapped colours. A colour that has no matching cell is kept as a custom colour and marked with
 * the row and column value -2.
 */
package com.valberen.vfxsdk.doodleengine.toolkit.internal

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Path.Direction
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.valberen.vfxsdk.doodleengine.AttrId
import com.valberen.vfxsdk.doodleengine.DimenResources
import com.valberen.vfxsdk.doodleengine.toolkit.toOpaque
import com.valberen.vfxsdk.doodleengine.util.ColorSpaceUtils
import kotlin.math.floor
import kotlin.math.min
import kotlin.math.round

class DeToolkitRGBPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {
    private val size: Int = context.resources.getDimensionPixelSize(DimenResources.de_toolkit_color_picker_grid_rect_size)
    private val strokeSize: Int = context.resources.getDimensionPixelSize(DimenResources.de_toolkit_color_picker_grid_rect_stroke_size)
    private val paint: Paint = Paint().apply { isAntiAlias = true }
    /**
     * Stroke paint for the selection highlight; the init block may narrow its width in the small
     * size mode.
     */
    private val selectedPaint: Paint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = strokeSize.toFloat()
        isAntiAlias = true
    }
    /**
     * Stroke paint for the rounded border around the whole grid; onDraw sets its colour from the
     * night-mode configuration.
     */
    private val outlinePaint: Paint = Paint().apply {
        style = Paint.Style.STROKE
        isAntiAlias = true
        strokeWidth =
            context.resources.getDimensionPixelSize(DimenResources.de_toolkit_color_picker_outline_stroke_size).toFloat()
    }

    /**
     * These counts must match the size of colors: onDraw, isCorner, resetPaths and isIndexValid
     * use them to index rows and columns.
     */
    private val colorRowCount: Int = 10
    private val colorColumnCount: Int = 12

    /**
     * Row-major palette, colors[row][column], with 10 rows of 12 entries. It is mutable because
     * onThemeChanged rewrites the values and swaps entries in place.
     */
    private var colors: MutableList<MutableList<Int>> = mutableListOf(
        mutableListOf(
            0xFFFFFFFF.toInt(), 0xFFEBEBEB.toInt(), 0xFFD6D6D6.toInt(), 0xFFC2C2C2.toInt(),
            0xFFADADAD.toInt(), 0xFF999999.toInt(), 0xFF858585.toInt(), 0xFF707070.toInt(),
            0xFF5C5C5C.toInt(), 0xFF474747.toInt(), 0xFF333333.toInt(), 0xFF000000.toInt()
        ),
        mutableListOf(
            0xFF03374B.toInt(), 0xFF001B56.toInt(), 0xFF11053C.toInt(), 0xFF2E053C.toInt(),
            0xFF3B081A.toInt(), 0xFF5C0500.toInt(), 0xFF5A1D00.toInt(), 0xFF573300.toInt(),
            0xFF573D00.toInt(), 0xFF666100.toInt(), 0xFF4F5604.toInt(), 0xFF263E10.toInt()
        ),
        mutableListOf(
            0xFF004D65.toInt(), 0xFF002E7B.toInt(), 0xFF1A0B51.toInt(), 0xFF450E58.toInt(),
            0xFF541029.toInt(), 0xFF821000.toInt(), 0xFF7A2A00.toInt(), 0xFF7B4B00.toInt(),
            0xFF785900.toInt(), 0xFF8C8600.toInt(), 0xFF70760C.toInt(), 0xFF385718.toInt()
        ),
        mutableListOf(
            0xFF006E8E.toInt(), 0xFF0042A7.toInt(), 0xFF2B0977.toInt(), 0xFF61187C.toInt(),
            0xFF781A3E.toInt(), 0xFFB51A00.toInt(), 0xFFAD3D00.toInt(), 0xFFA96900.toInt(),
            0xFFA67900.toInt(), 0xFFC2BC00.toInt(), 0xFF9AA40B.toInt(), 0xFF4E7A28.toInt()
        ),
        mutableListOf(
            0xFF008CB4.toInt(), 0xFF0054D5.toInt(), 0xFF371A93.toInt(), 0xFF7A209E.toInt(),
            0xFF982450.toInt(), 0xFFE22100.toInt(), 0xFFD95100.toInt(), 0xFFD28101.toInt(),
            0xFFD19B00.toInt(), 0xFFF3EC01.toInt(), 0xFFC2D013.toInt(), 0xFF679C32.toInt()
        ),
        mutableListOf(
            0xFF01A0D8.toInt(), 0xFF0062FE.toInt(), 0xFF4F24B3.toInt(), 0xFF982ABB.toInt(),
            0xFFBA2C5D.toInt(), 0xFFFF421A.toInt(), 0xFFFF6800.toInt(), 0xFFFFAB00.toInt(),
            0xFFFFCA00.toInt(), 0xFFFFFD44.toInt(), 0xFFD8EC37.toInt(), 0xFF75BC3F.toInt()
        ),
        mutableListOf(
            0xFF00CAFF.toInt(), 0xFF3C88FF.toInt(), 0xFF5E2FEB.toInt(), 0xFFBE37F3.toInt(),
            0xFFE63B7B.toInt(), 0xFFFF604D.toInt(), 0xFFFF8647.toInt(), 0xFFFEB43F.toInt(),
            0xFFFECB3E.toInt(), 0xFFFEF769.toInt(), 0xFFE3EE64.toInt(), 0xFF96D35F.toInt()
        ),
        mutableListOf(
            0xFF56DAFF.toInt(), 0xFF74A6FF.toInt(), 0xFF874FFF.toInt(), 0xFFD458FF.toInt(),
            0xFFEE719E.toInt(), 0xFFFF8B80.toInt(), 0xFFFFA57D.toInt(), 0xFFFEC776.toInt(),
            0xFFFED976.toInt(), 0xFFFFF893.toInt(), 0xFFEAF18F.toInt(), 0xFFB1DC8B.toInt()
        ),
        mutableListOf(
            0xFF94E6FF.toInt(), 0xFFA8C6FF.toInt(), 0xFFB28FFF.toInt(), 0xFFE592FF.toInt(),
            0xFFFFABC7.toInt(), 0xFFFFB5AE.toInt(), 0xFFFEC5AB.toInt(), 0xFFFFD9A8.toInt(),
            0xFFFFE5A9.toInt(), 0xFFFFFDBA.toInt(), 0xFFF1F5B7.toInt(), 0xFFCCE8B4.toInt()
        ),
        mutableListOf(
            0xFFCBEFFE.toInt(), 0xFFD3E1FF.toInt(), 0xFFDBC9FF.toInt(), 0xFFEECAFF.toInt(),
            0xFFFFD9E5.toInt(), 0xFFFFDAD8.toInt(), 0xFFFFE3D5.toInt(), 0xFFFEEBD2.toInt(),
            0xFFFEF0D4.toInt(), 0xFFFFFEDF.toInt(), 0xFFF5F9DB.toInt(), 0xFFDEEDD5.toInt()
        ),
    )

    /**
     * selectedRow = -2 means custom color
     * selectedColumn = -2 means custom color
     */
    var selectedRow: Int = 0
    /**
     * In-range values pick a palette cell; any out-of-range value, such as -2, makes isIndexValid
     * false, so no highlight is drawn.
     */
    var selectedColumn: Int = 0

    // 可选区域偏移
    private var startOffsetX: Float = 0f
    /**
     * Top-left corner of the grid inside the view, set by onLayout. Touch coordinates are measured
     * from this point.
     */
    private var startOffsetY: Float = 0f

    /**
     * Receives the picked colour and a flag from onTouchEvent; it is called only when the user's
     * touch moves the selection to a different cell.
     */
    private var listener: ((Int, Boolean) -> Unit)? = null

    // 上次是否为暗色模式
    private var isDarkMode: Boolean = false

    /**
     * Scans the raw attribute set for the attribute whose name resource is AttrId.sizeMode; if it
     * appears more than once, the last one wins. The value 1 switches to the thinner selection
     * stroke.
     */
    init {
        // small size
        if (attrs != null) {
            var sizeMode = 0
            repeat(attrs.attributeCount) {
                if (attrs.getAttributeNameResource(it) == AttrId.sizeMode) {
                    sizeMode = attrs.getAttributeIntValue(it, 0)
                }
            }
            if (sizeMode == 1) {
                selectedPaint.strokeWidth = context.resources.getDimension(DimenResources.de_toolkit_color_picker_grid_rect_stroke_small_size)
            }
        }
        // Turns off the system's automatic force-dark recolouring, because dark mode is handled
        // here by onThemeChanged and the night-mode checks in onDraw.
        setForceDarkAllowed(false)
    }

    /**
     * Stays -1 until the first onLayout; cell geometry and touch mapping depend on it.
     */
    private var itemSize: Float = -1f
    private var cornerRadius: Float = -1f
    /**
     * Paths A to D are the four corner cells in clockwise order from top-left: A is top-left, B
     * top-right, C bottom-right and D bottom-left. Each rounds only the corner on the outside of
     * the grid.
     */
    private val pathA: Path = Path()
    private val pathB: Path = Path()
    private val pathC: Path = Path()
    private val pathD: Path = Path()
    private val pathOutline: Path = Path()

    /**
     * Drops alpha and scales each channel to 0..1; for example, a channel of 0x80 (128) becomes
     * about 0.502.
     */
    private fun ARGBIntToRGBFloatArray(color: Int): FloatArray {
        return floatArrayOf(
            ((color shr 16) and 0xFF) / 255f,
            ((color shr 8) and 0xFF) / 255f,
            (color and 0xFF) / 255f
        )
    }

    /**
     * Alpha is always forced to 255. Rounding rather than truncating sends 0.502 × 255 ≈ 128.01
     * back to 128, so a value survives the round trip.
     */
    private fun RGBFloatArrayToARGBInt(color: FloatArray): Int {
        return Color.argb(
            255,
            round(color[0] * 255).toInt(),
            round(color[1] * 255).toInt(),
            round(color[2] * 255).toInt()
        )
    }

    /**
     * Cell bounds are offset plus index times itemSize; for example, with itemSize 40 and offset
     * (60, 0), cell (1, 2) spans x 140..180 and y 40..80.
     */
    private fun calculateRectangle(row: Int, column: Int): RectF {
        return RectF(
            startOffsetX + column * itemSize,
            startOffsetY + row * itemSize,
            startOffsetX + (column + 1) * itemSize,
            startOffsetY + (row + 1) * itemSize
        )
    }

    /**
     * True only for the four grid corners; onDraw draws these cells as rounded paths instead of
     * plain rectangles.
     */
    private fun isCorner(row: Int, column: Int): Boolean {
        return (row == 0 && column == 0)
                || (row == 0 && column == colorColumnCount - 1)
                || (row == colorRowCount - 1 && column == 0)
                || (row == colorRowCount - 1 && column == colorColumnCount - 1)
    }

    /**
     * Rejects the -2 custom marker, and touches outside the grid, which give -1 or an index at or
     * past the count.
     */
    private fun isIndexValid(row: Int, column: Int): Boolean {
        return row in 0..<colorRowCount && column in 0..<colorColumnCount
    }

    /**
     * Android's radii array holds x/y pairs in the order top-left, top-right, bottom-right,
     * bottom-left. Each corner path therefore sets only the pair for its own outer corner. With
     * cornerRadius at half a cell, that corner becomes a quarter circle.
     */
    private fun resetPaths() {
        pathA.reset()
        pathA.addRoundRect(
            calculateRectangle(0, 0),
            floatArrayOf(cornerRadius, cornerRadius, 0f, 0f, 0f, 0f, 0f, 0f),
            Direction.CW
        )

        pathB.reset()
        pathB.addRoundRect(
            calculateRectangle(0, colorColumnCount - 1),
            floatArrayOf(0f, 0f, cornerRadius, cornerRadius, 0f, 0f, 0f, 0f),
            Direction.CW
        )

        pathC.reset()
        pathC.addRoundRect(
            calculateRectangle(colorRowCount - 1, colorColumnCount - 1),
            floatArrayOf(0f, 0f, 0f, 0f, cornerRadius, cornerRadius, 0f, 0f),
            Direction.CW
        )

        pathD.reset()
        pathD.addRoundRect(
            calculateRectangle(colorRowCount - 1, 0),
            floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, cornerRadius, cornerRadius),
            Direction.CW
        )

        pathOutline.reset()
        pathOutline.addRoundRect(
            RectF(
                startOffsetX,
                startOffsetY,
                startOffsetX + colorColumnCount * itemSize,
                startOffsetY + colorRowCount * itemSize
            ),
            floatArrayOf(cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                cornerRadius, cornerRadius, cornerRadius, cornerRadius),
            Direction.CW
        )
    }

    /**
     * Draws the plain cells first, then the four rounded corner cells, then the outline, then the
     * highlight on top. Drawing in this order keeps the highlight from being covered.
     */
    public override fun onDraw(canvas: Canvas) {
        colors.forEachIndexed { rowIndex, row ->
            row.forEachIndexed { columnIndex, color ->
                val rect = calculateRectangle(rowIndex, columnIndex)
                val left = rect.left
                val top = rect.top
                val right = rect.right
                val bottom = rect.bottom
                if (!isCorner(rowIndex, columnIndex)) {
                    paint.color = color
                    canvas.drawRect(left, top, right, bottom, paint)
                }
            }
        }
        paint.color = colors[0][0]
        canvas.drawPath(pathA, paint)
        paint.color = colors[0][colorColumnCount - 1]
        canvas.drawPath(pathB, paint)
        paint.color = colors[colorRowCount - 1][colorColumnCount - 1]
        canvas.drawPath(pathC, paint)
        paint.color = colors[colorRowCount - 1][0]
        canvas.drawPath(pathD, paint)

        // These colours follow the current night-mode configuration, not the isDarkMode field that
        // onThemeChanged keeps. The outline uses alpha 0x24, a faint overlay of white or black.
        selectedPaint.color = if ((context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) Color.BLACK else Color.WHITE
        outlinePaint.color = if ((context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) 0x24FFFFFF else 0x24000000
        canvas.drawPath(pathOutline, outlinePaint)

        if (isIndexValid(selectedRow, selectedColumn)) {
            when {
                // 白色情况
                selectedRow == 0 && selectedColumn == 0 -> {
                    // A selected corner cell is stroked along its own rounded path, so the
                    // highlight follows the curved edge.
                    canvas.drawPath(pathA, selectedPaint)
                }
                selectedRow == 0 && selectedColumn == colorColumnCount - 1 -> {
                    canvas.drawPath(pathB, selectedPaint)
                }
                selectedRow == colorRowCount - 1 && selectedColumn == colorColumnCount - 1 -> {
                    canvas.drawPath(pathC, selectedPaint)
                }
                selectedRow == colorRowCount - 1 && selectedColumn == 0 -> {
                    canvas.drawPath(pathD, selectedPaint)
                }
                else -> {
                    val rect = calculateRectangle(selectedRow, selectedColumn)
                    // A negative inset grows the rectangle by half the stroke width on each side,
                    // so the stroke sits just outside the cell and does not cover its colour.
                    rect.inset(-selectedPaint.strokeWidth / 2, -selectedPaint.strokeWidth / 2)
                    canvas.drawRect(rect, selectedPaint)
                }
            }
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Takes the largest square cell that fits both ways. For example, 600×400 with no padding
        // gives min(50, 40) = 40.
        val squareXSpace = (width - paddingStart - paddingEnd).toFloat()
        val squareYSpace = (height - paddingTop - paddingBottom).toFloat()
        itemSize = min(squareXSpace / colorColumnCount, squareYSpace / colorRowCount)

        // Centres the grid in the full view size and clamps to 0. In the 600×400 example, x = (600
        // − 480) / 2 = 60 and y = 0.
        startOffsetX = (width - itemSize * colorColumnCount) / 2
        if (startOffsetX <= 0f) {
            startOffsetX = 0f
        }
        startOffsetY = (height - itemSize * colorRowCount) / 2
        if (startOffsetY <= 0f) {
            startOffsetY = 0f
        }
        // Half a cell, so each outer corner of the grid curves through a quarter circle.
        cornerRadius = itemSize / 2

        resetPaths()
    }

    /**
     * Runs only when the flag differs from the stored one, which starts as false. Calling it
     * repeatedly with the same value therefore does not invert the colours again.
     */
    fun onThemeChanged(isDarkMode: Boolean) {
        if (isDarkMode != this.isDarkMode) {
            colors.forEachIndexed { rowIndex, row ->
                row.forEachIndexed { columnIndex, color ->
                    val hsb = ARGBIntToRGBFloatArray(color)
                    // The same array is passed through rgbToHsb, its component 2 is replaced with
                    // 1 minus itself, and it is passed back through hsbToRgb. It is then read as
                    // RGB, which inverts brightness and keeps hue and saturation.
                    ColorSpaceUtils.rgbToHsb(hsb)
                    hsb[2] = 1f - hsb[2]
                    ColorSpaceUtils.hsbToRgb(hsb)
                    colors[rowIndex][columnIndex] = RGBFloatArrayToARGBInt(hsb)
                }
            }

            // Flip all rows but the first one vertically, then reverse the first row
            val rowSize = colors.size
            val columnSize = colors[0].size
            // flip the rows below the first one
            for (column in 0..<columnSize) {
                // With 10 rows, row runs from 1 to 5, swapping 1↔9, 2↔8, 3↔7 and 4↔6. Row 5 swaps
                // with itself, so the rows below the first come out in reverse order.
                for (row in 1..rowSize / 2) {
                    val temp = colors[row][column]
                    colors[row][column] = colors[rowSize - row][column]
                    colors[rowSize - row][column] = temp
                }
            }
            // reverse the first row
            for (column in 0..<columnSize / 2) {
                // With 12 columns, the swaps 0↔11 through 5↔6 reverse the first row.
                val temp = colors[0][column]
                colors[0][column] = colors[0][columnSize - 1 - column]
                colors[0][columnSize - 1 - column] = temp
            }

            this.isDarkMode = isDarkMode
            // Only a custom color is stored in selectedColor, and while the custom marker is set it
            // is looked up again in the remapped palette. A palette selection keeps its row and column.
            selectedColor?.let { if (selectedRow == -2) setSelectedColor(it) }
            invalidate()
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_MOVE -> {
                // floor, unlike toInt, sends a slightly negative offset to -1 rather than 0. A
                // touch just above or left of the grid therefore fails isIndexValid and does not
                // select the first row or column.
                val row = floor((event.y - startOffsetY) / itemSize).toInt()
                val column = floor((event.x - startOffsetX) / itemSize).toInt()
                if (isIndexValid(row, column)) {
                    if (row != selectedRow || column != selectedColumn) {
                        selectedRow = row
                        selectedColumn = column
                        // The flag is true for the first five cells of row 0 and for every cell in
                        // rows 5 to 9.
                        listener?.invoke(colors[selectedRow][selectedColumn], selectedRow == 0 && selectedColumn < 5 || selectedRow >= 5)
                        invalidate()
                    }
                }
            }
        }
        // Returning true consumes every event, including ACTION_DOWN, so later ACTION_MOVE events
        // arrive and dragging updates the selection.
        return true
    }

    fun setOnColorSelectedListener(listener: (Int, Boolean) -> Unit) {
        this.listener = listener
    }

    private var selectedColor: Int? = null

    /**
     * Scans in row-major order and selects the first cell whose toOpaque value matches the
     * argument's toOpaque value. The selectedColor field is written only when no cell matches.
     */
    fun setSelectedColor(selectedColor: Int) {
        // check the color is in the colors array?
        colors.forEachIndexed { rowIndex, ints ->
            ints.forEachIndexed { columnIndex, color ->
                if (color.toOpaque() == selectedColor.toOpaque()) {
                    selectedRow = rowIndex
                    selectedColumn = columnIndex
                    requestFocus()
                    invalidate()
                    return
                }
            }
        }
        // it is not in the colors array, so it is a custom color
        this.selectedColor = selectedColor
        selectedColumn = -2
        selectedRow = -2
        invalidate()
    }
}
