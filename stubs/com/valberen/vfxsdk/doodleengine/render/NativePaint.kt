// Stand-in for the doodle engine's native renderer (libpaint.so): keeps the strokes of each handle and draws them with android.graphics.
package com.valberen.vfxsdk.doodleengine.render

import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.MotionEvent
import android.view.Surface
import com.valberen.vfxsdk.doodleengine.Paint.GeometryType
import com.valberen.vfxsdk.doodleengine.Paint.PaintType
import com.valberen.vfxsdk.doodleengine.PaintView.LassoOperation
import com.valberen.vfxsdk.doodleengine.util.PaintInstance
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.hypot
import kotlin.math.max

internal object NativePaint {

    /** Values the touch arrays carry for each point (x, y, pressure, tilt, orientation, time). */
    private const val POINT_STRIDE = 6
    private const val MODE_ERASE = -1
    private const val MODE_SELECT = -2
    private const val MIN_WIDTH = 2f
    private const val MAX_WIDTH = 40f

    private class Stroke(
        val mode: Int,
        val geometry: Int,
        val color: Int,
        val width: Float,
        val points: FloatArray,
    ) {
        fun offset(dx: Float, dy: Float) =
            Stroke(mode, geometry, color, width, FloatArray(points.size) { points[it] + if (it % 2 == 0) dx else dy })
    }

    private class Board(val instance: PaintInstance) {
        var canvasWidth = 0
        var canvasHeight = 0
        var viewWidth = 0
        var viewHeight = 0
        var imageTx = 0f
        var imageTy = 0f
        var imageScale = 1f
        var contentX = 0f
        var contentY = 0f
        var contentScale = 1f
        var minScale = 1f
        var maxScale = 6f
        var topBlank = 0f
        var background: Bitmap? = null
        var surface: Surface? = null
        var type = PaintType.PENCIL.ordinal
        var geometry = GeometryType.NONE.ordinal
        var size = 0.5f
        var red = 0f
        var green = 0f
        var blue = 0f
        var alpha = 1f
        var eraserType = -1
        var eraserSize = 0.5f
        var selecting = false
        var onlyStylus = false
        var stylusInput = false
        var strokes: List<Stroke> = emptyList()
        val undoStack = ArrayList<List<Stroke>>()
        val redoStack = ArrayList<List<Stroke>>()
        var current: ArrayList<Float>? = null
        var selection: List<Stroke> = emptyList()
        var clipboard: List<Stroke> = emptyList()
        var changed = false
        var captureWidth = 0
        var captureHeight = 0
        var relativeWidth = 0
        var relativeHeight = 0
        val relativeRect = RectF()
        var savedStatus = 0
        var loadedStatus = 0
        var savedFileSize = 0L
        var menuType = 0

        val width get() = if (canvasWidth > 0) canvasWidth else viewWidth
        val height get() = if (canvasHeight > 0) canvasHeight else viewHeight

        fun commit(next: List<Stroke>) {
            undoStack.add(strokes)
            redoStack.clear()
            strokes = next
            changed = true
        }
    }

    private val boards = ConcurrentHashMap<Long, Board>()
    private val nextHandle = AtomicLong(1)

    private fun board(handle: Long): Board? = boards[handle]

    // ---- life cycle ----

    @JvmStatic
    fun initRenderThread2(
        handle: Long, instance: PaintInstance, assets: AssetManager, filesDir: String, shorterSide: Int, longerSide: Int,
        density: Float, xdpi: Float, ydpi: Float, refreshRate: Float, imageWidth: Int, imageHeight: Int,
        canvasType: Int, needSurface: Boolean,
    ): Long {
        boards[handle]?.let { return handle }
        val board = Board(instance)
        board.canvasWidth = imageWidth
        board.canvasHeight = imageHeight
        val newHandle = nextHandle.getAndIncrement()
        boards[newHandle] = board
        instance.onInitMaxTextureSize(max(longerSide, 4096))
        return newHandle
    }

    @JvmStatic fun destroyRenderThread2(handle: Long) {}

    @JvmStatic
    fun exit2(handle: Long) {
        boards.remove(handle)
    }

    @JvmStatic fun releaseGlobalRef2(handle: Long) { board(handle)?.background = null }

    @JvmStatic fun surfaceCreated2(handle: Long, surface: Surface) = attachSurface(handle, surface)
    @JvmStatic fun surfaceCreatedNoWait2(handle: Long, surface: Surface) = attachSurface(handle, surface)
    @JvmStatic fun surfaceChanged2(handle: Long, surface: Surface) = attachSurface(handle, surface)
    @JvmStatic fun surfaceChangedNoWait2(handle: Long, surface: Surface) = attachSurface(handle, surface)
    @JvmStatic fun surfaceDestroyed2(handle: Long) { board(handle)?.surface = null }
    @JvmStatic fun surfaceDestroyedWithSurface2(handle: Long, surface: Surface) {
        board(handle)?.let { if (it.surface === surface) it.surface = null }
    }

    private fun attachSurface(handle: Long, surface: Surface) {
        val board = board(handle) ?: return
        board.surface = surface
        drawToSurface(board)
        board.instance.onSurfaceRendered()
    }

    // ---- view and canvas geometry ----

    @JvmStatic fun setPaintViewSize2(handle: Long, width: Int, height: Int) {
        board(handle)?.apply { viewWidth = width; viewHeight = height }
    }
    @JvmStatic fun setCanvasRect2(handle: Long, width: Int, height: Int) {
        board(handle)?.apply { canvasWidth = width; canvasHeight = height }
    }
    @JvmStatic fun initImageViewTrans2(handle: Long, x: Float, y: Float, scale: Float) = setImageViewTrans2(handle, x, y, scale)
    @JvmStatic fun setImageViewTrans2(handle: Long, x: Float, y: Float, scale: Float) {
        board(handle)?.apply { imageTx = x; imageTy = y; imageScale = if (scale > 0f) scale else 1f }
    }
    @JvmStatic fun initContentTrans2(handle: Long, x: Float, y: Float, scale: Float) = setContentTrans2(handle, x, y, scale)
    @JvmStatic fun setContentTrans2(handle: Long, x: Float, y: Float, scale: Float) {
        board(handle)?.apply { contentX = x; contentY = y; contentScale = if (scale > 0f) scale else 1f }
    }
    @JvmStatic fun moveBy2(handle: Long, dx: Float, dy: Float) {
        board(handle)?.apply { contentX += dx; contentY += dy }
    }
    @JvmStatic fun getContentOffsetX2(handle: Long): Float = board(handle)?.contentX ?: 0f
    @JvmStatic fun getContentOffsetY2(handle: Long): Float = board(handle)?.contentY ?: 0f
    @JvmStatic fun getContentScale2(handle: Long): Float = board(handle)?.contentScale ?: 1f
    @JvmStatic fun setMinScaleFactor2(handle: Long, scale: Float) { board(handle)?.minScale = scale }
    @JvmStatic fun setMaxScaleFactor2(handle: Long, scale: Float) { board(handle)?.maxScale = scale }
    @JvmStatic fun getMaxScaleFactor2(handle: Long): Float = board(handle)?.maxScale ?: 1f
    @JvmStatic fun setTopBlank2(handle: Long, offset: Float) { board(handle)?.topBlank = offset }
    @JvmStatic fun getTopBlank2(handle: Long): Float = board(handle)?.topBlank ?: 0f
    @JvmStatic fun getCanvasHeight2(handle: Long): Int = board(handle)?.height ?: 0
    @JvmStatic fun getPaintHeight2(handle: Long): Int = board(handle)?.height ?: 0
    @JvmStatic fun getMaxPaintHeight2(handle: Long): Int = board(handle)?.height ?: 0
    @JvmStatic fun getDisplayHeight2(handle: Long): Int = board(handle)?.viewHeight ?: 0
    @JvmStatic fun extendCanvas2(handle: Long, extendHeight: Float) {
        val board = board(handle) ?: return
        board.canvasHeight = board.height + extendHeight.toInt()
        board.instance.onCanvasExtended(0, extendHeight)
    }
    @JvmStatic fun setDrawableCanvasRect2(handle: Long, left: Float, bottom: Float, right: Float, top: Float): Boolean =
        board(handle) != null && right > left
    @JvmStatic fun setCaptureSize2(handle: Long, width: Int, height: Int) {
        board(handle)?.apply { captureWidth = width; captureHeight = height }
    }

    // ---- settings without a drawing effect here ----

    @JvmStatic fun setDarkTheme2(handle: Long, dark: Boolean) {}
    @JvmStatic fun setOnlyStylusDrawing2(handle: Long, only: Boolean) { board(handle)?.onlyStylus = only }
    @JvmStatic fun setInputType2(handle: Long, stylus: Boolean) { board(handle)?.stylusInput = stylus }
    @JvmStatic fun setRefreshRate2(handle: Long, rate: Float) {}
    @JvmStatic fun setFingerZoomEnabled2(handle: Long, enabled: Boolean) {}
    @JvmStatic fun setPostFrameCallbackEnabled2(handle: Long, enabled: Boolean) {}
    @JvmStatic fun setUnlimitedScale2(handle: Long, enabled: Boolean) {}
    @JvmStatic fun setNeedCorrectRect2(handle: Long, needCorrectRect: Boolean) {}
    @JvmStatic fun setSmoothFilterInfo2(handle: Long, type: Int, level: Float) {}
    @JvmStatic fun setDrawablePages2(handle: Long, pages: Int, overLimit: Boolean) {}
    @JvmStatic fun showCanvasBounds2(handle: Long, show: Boolean) {}
    @JvmStatic fun enableOverlay2(handle: Long) {}
    @JvmStatic fun drawSizePoint2(handle: Long, size: Float) {}
    @JvmStatic fun shapeRegular2(handle: Long) {}
    @JvmStatic fun rollStart2(handle: Long, animated: Boolean) {}
    @JvmStatic fun rolling2(handle: Long, value: Float, reverse: Boolean, isStart: Boolean) {}
    @JvmStatic fun rollEnd2(handle: Long) {}
    @JvmStatic fun syncMsgPipe2(handle: Long) {}
    @JvmStatic fun invalidate2(handle: Long) { board(handle)?.let { drawToSurface(it) } }
    @JvmStatic fun refreshScreen2(handle: Long) { board(handle)?.let { drawToSurface(it) } }

    @JvmStatic fun rotateIconPositionX2(handle: Long): Float = selectionBounds(handle).right
    @JvmStatic fun rotateIconPositionY2(handle: Long): Float = selectionBounds(handle).top
    @JvmStatic fun menuPositionX2(handle: Long): Float = selectionBounds(handle).left
    @JvmStatic fun menuPositionY2(handle: Long): Float = selectionBounds(handle).bottom
    @JvmStatic fun menuWidthValue2(handle: Long): Float = selectionBounds(handle).width()
    @JvmStatic fun menuHeightValue2(handle: Long): Float = selectionBounds(handle).height()
    @JvmStatic fun menuRotateValue2(handle: Long): Float = 0f
    @JvmStatic fun menuType2(handle: Long): Int = board(handle)?.menuType ?: 0

    // ---- pen ----

    @JvmStatic
    fun setPaintType2(handle: Long, type: Int, size: Float, r: Float, g: Float, b: Float, a: Float, geometry: Int) {
        board(handle)?.apply {
            this.type = type; this.size = size; red = r; green = g; blue = b; alpha = a; this.geometry = geometry
            eraserType = -1; selecting = false
        }
    }
    @JvmStatic fun setColor2(handle: Long, r: Float, g: Float, b: Float) {
        board(handle)?.apply { red = r; green = g; blue = b }
    }
    @JvmStatic fun setAlpha2(handle: Long, a: Float) { board(handle)?.alpha = a }
    @JvmStatic fun setSize2(handle: Long, size: Float) {
        board(handle)?.apply { if (eraserType >= 0) eraserSize = size else this.size = size }
    }
    @JvmStatic fun setEraser2(handle: Long, type: Int, size: Float) {
        board(handle)?.apply { eraserType = type; eraserSize = size; selecting = false }
    }
    @JvmStatic fun setSelector2(handle: Long) {
        board(handle)?.apply { selecting = true; eraserType = -1 }
    }

    // ---- touches ----

    /** [mode] 1: one pointer that draws; 2: two pointers (zoom); 3: more pointers (ignored). */
    @JvmStatic
    fun touchEvent2(handle: Long, action: Int, time: Long, mode: Int, count: Int, points: FloatArray) {
        val board = board(handle) ?: return
        if (mode != 1) {
            board.current = null
            return
        }
        if (board.onlyStylus && !board.stylusInput) return
        // view -> image view transform -> content transform -> canvas
        val x = ((points[0] - board.imageTx) / board.imageScale - board.contentX) / board.contentScale
        val y = ((points[1] - board.imageTy) / board.imageScale - board.contentY) / board.contentScale
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                board.current = arrayListOf(x, y)
                if (x < 0 || y < 0 || x > board.width || y > board.height) board.instance.onTouchDownOutOfCanvas()
            }
            MotionEvent.ACTION_MOVE -> board.current?.apply { add(x); add(y) }
            MotionEvent.ACTION_UP -> {
                val path = board.current ?: return
                path.add(x); path.add(y)
                board.current = null
                finishStroke(board, path.toFloatArray())
            }
            MotionEvent.ACTION_CANCEL -> board.current = null
        }
    }

    private fun finishStroke(board: Board, points: FloatArray) {
        when {
            board.selecting -> {
                board.selection = board.strokes.filter { inside(points, it.points) }
                board.menuType = if (board.selection.isEmpty()) 2 else 1
                board.instance.onMenuChanged()
            }
            board.eraserType == 1 -> {
                val radius = strokeWidth(board.eraserSize)
                val kept = board.strokes.filterNot { crosses(it, points, radius) }
                if (kept.size != board.strokes.size) {
                    board.commit(kept)
                    board.instance.onAddedNode()
                }
            }
            else -> {
                val stroke = if (board.eraserType == 0) {
                    Stroke(MODE_ERASE, 0, Color.TRANSPARENT, strokeWidth(board.eraserSize), points)
                } else {
                    Stroke(board.type, board.geometry, colorOf(board), strokeWidth(board.size), points)
                }
                board.commit(board.strokes + stroke)
                board.instance.onAddedNode()
            }
        }
        drawToSurface(board)
    }

    private fun colorOf(board: Board): Int {
        val alpha = if (board.type == PaintType.MARK.ordinal) board.alpha * 0.5f else board.alpha
        return Color.argb(alpha, board.red, board.green, board.blue)
    }

    private fun strokeWidth(size: Float): Float = MIN_WIDTH + (MAX_WIDTH - MIN_WIDTH) * size.coerceIn(0f, 1f)

    private fun inside(polygon: FloatArray, points: FloatArray): Boolean {
        if (polygon.size < 6) return false
        for (i in points.indices step 2) {
            if (!contains(polygon, points[i], points[i + 1])) return false
        }
        return true
    }

    private fun contains(polygon: FloatArray, x: Float, y: Float): Boolean {
        var inside = false
        var j = polygon.size - 2
        for (i in polygon.indices step 2) {
            val xi = polygon[i]; val yi = polygon[i + 1]; val xj = polygon[j]; val yj = polygon[j + 1]
            if ((yi > y) != (yj > y) && x < (xj - xi) * (y - yi) / (yj - yi) + xi) inside = !inside
            j = i
        }
        return inside
    }

    private fun crosses(stroke: Stroke, eraser: FloatArray, radius: Float): Boolean {
        val reach = radius + stroke.width / 2
        for (i in stroke.points.indices step 2) {
            for (k in eraser.indices step 2) {
                if (hypot(stroke.points[i] - eraser[k], stroke.points[i + 1] - eraser[k + 1]) <= reach) return true
            }
        }
        return false
    }

    // ---- steps ----

    @JvmStatic
    fun undo2(handle: Long) {
        val board = board(handle) ?: return
        if (board.undoStack.isEmpty()) return
        board.redoStack.add(board.strokes)
        board.strokes = board.undoStack.removeAt(board.undoStack.size - 1)
        board.changed = true
        drawToSurface(board)
        board.instance.onUndid()
    }

    @JvmStatic
    fun redo2(handle: Long) {
        val board = board(handle) ?: return
        if (board.redoStack.isEmpty()) return
        board.undoStack.add(board.strokes)
        board.strokes = board.redoStack.removeAt(board.redoStack.size - 1)
        board.changed = true
        drawToSurface(board)
        board.instance.onRedone()
    }

    @JvmStatic
    fun clear2(handle: Long) {
        val board = board(handle) ?: return
        if (board.strokes.isEmpty()) return
        board.commit(emptyList())
        drawToSurface(board)
    }

    @JvmStatic
    fun reset3(handle: Long) {
        board(handle)?.apply {
            strokes = emptyList(); undoStack.clear(); redoStack.clear(); selection = emptyList(); changed = false
        }
    }

    @JvmStatic fun getUndoStatus2(handle: Long): Boolean = board(handle)?.undoStack?.isNotEmpty() == true
    @JvmStatic fun getRedoStatus2(handle: Long): Boolean = board(handle)?.redoStack?.isNotEmpty() == true
    @JvmStatic fun isStrokeEmpty2(handle: Long): Boolean = board(handle)?.strokes?.isEmpty() != false
    @JvmStatic fun isChanged2(handle: Long): Boolean = board(handle)?.changed == true

    @JvmStatic
    fun getDisplayStrokes2(handle: Long): Array<Array<FloatArray>> =
        board(handle)?.strokes?.filter { it.mode >= 0 }?.map { stroke ->
            Array(stroke.points.size / 2) { floatArrayOf(stroke.points[it * 2], stroke.points[it * 2 + 1]) }
        }?.toTypedArray() ?: arrayOf()

    // ---- lasso ----

    @JvmStatic
    fun setSelectorOperation2(handle: Long, operation: Int) {
        val board = board(handle) ?: return
        when (LassoOperation.values()[operation]) {
            LassoOperation.Copy -> {
                board.clipboard = board.selection
                board.instance.onSelectorCopied()
            }
            LassoOperation.Cut -> {
                board.clipboard = board.selection
                board.commit(board.strokes - board.selection.toSet())
                board.selection = emptyList()
                board.instance.onSelectorCut()
            }
            LassoOperation.Delete -> {
                board.commit(board.strokes - board.selection.toSet())
                board.selection = emptyList()
                board.instance.onSelectorDeleted()
            }
            LassoOperation.Paste -> {
                val pasted = board.clipboard.map { it.offset(PASTE_OFFSET, PASTE_OFFSET) }
                if (pasted.isNotEmpty()) board.commit(board.strokes + pasted)
                board.selection = pasted
                board.instance.onSelectorPaste()
            }
            LassoOperation.Save -> board.instance.onSelectorSaved(if (board.selection.isEmpty()) 1 else 0)
            LassoOperation.SaveRealRect -> {
                val bounds = selectionBounds(handle)
                board.instance.onSelectorRectSaved(
                    if (board.selection.isEmpty()) 1 else 0, max(1, bounds.width().toInt()), max(1, bounds.height().toInt())
                )
            }
        }
        drawToSurface(board)
    }

    private const val PASTE_OFFSET = 24f

    private fun selectionBounds(handle: Long): RectF {
        val board = board(handle) ?: return RectF()
        return boundsOf(board.selection)
    }

    private fun boundsOf(strokes: List<Stroke>): RectF {
        val bounds = RectF()
        for (stroke in strokes) {
            val half = stroke.width / 2
            for (i in stroke.points.indices step 2) {
                val r = RectF(stroke.points[i] - half, stroke.points[i + 1] - half, stroke.points[i] + half, stroke.points[i + 1] + half)
                if (bounds.isEmpty) bounds.set(r) else bounds.union(r)
            }
        }
        return bounds
    }

    @JvmStatic
    fun getSelectedBitmap2(handle: Long, bitmap: Bitmap) {
        val board = board(handle) ?: return
        val bounds = boundsOf(board.selection)
        val canvas = Canvas(bitmap)
        canvas.translate(-bounds.left, -bounds.top)
        drawStrokes(canvas, board.selection, null)
    }

    @JvmStatic
    fun getCaptureBitmap2(handle: Long, bitmap: Bitmap) {
        val board = board(handle) ?: return
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        if (board.width > 0) canvas.scale(bitmap.width / board.width.toFloat(), bitmap.width / board.width.toFloat())
        drawStrokes(canvas, board.selection, null)
    }

    // ---- output ----

    @JvmStatic
    fun setBackground2(handle: Long, background: Bitmap) {
        val board = board(handle) ?: return
        board.background = background
        if (board.canvasWidth <= 0 || board.canvasHeight <= 0) {
            board.canvasWidth = background.width
            board.canvasHeight = background.height
        }
        drawToSurface(board)
    }

    /** Draws the background and the strokes at the canvas size into [bitmap]. */
    @JvmStatic
    fun getCanvasBitmap2(handle: Long, bitmap: Bitmap) {
        val board = board(handle) ?: return
        render(board, Canvas(bitmap), bitmap.width, bitmap.height, true)
    }

    @JvmStatic
    fun readCanvasData2(handle: Long, maxWidth: Int, maxHeight: Int) {
        board(handle)?.instance?.onImageGenerate()
    }

    @JvmStatic
    fun saveRelativeCanvasInfo2(
        handle: Long, width: Int, height: Int, left: Int, bottom: Int, right: Int, top: Int, token: Long,
    ) {
        val board = board(handle) ?: return
        board.relativeWidth = width
        board.relativeHeight = height
        board.relativeRect.set(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())
        board.instance.onGenerateRelativeImage()
    }

    /** Draws the strokes alone (no background), the saved canvas rect scaled to the width of [bitmap]. */
    @JvmStatic
    fun getRelativeCanvasBitmap2(handle: Long, bitmap: Bitmap) {
        val board = board(handle) ?: return
        val rect = board.relativeRect
        if (rect.width() <= 0f) {
            render(board, Canvas(bitmap), bitmap.width, bitmap.height, false)
            return
        }
        val canvas = Canvas(bitmap)
        val scale = bitmap.width / rect.width()
        canvas.scale(scale, scale)
        canvas.translate(-rect.left, -rect.top)
        drawStrokes(canvas, board.strokes, null)
    }

    private fun render(board: Board, canvas: Canvas, width: Int, height: Int, withBackground: Boolean) {
        val background = board.background
        if (withBackground && background != null && !background.isRecycled) {
            canvas.drawBitmap(background, null, RectF(0f, 0f, width.toFloat(), height.toFloat()), null)
        }
        val layer = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        if (board.width > 0) {
            val scale = width / board.width.toFloat()
            canvas.scale(scale, scale)
        }
        drawStrokes(canvas, board.strokes, board.current)
        canvas.restoreToCount(layer)
    }

    private fun drawStrokes(canvas: Canvas, strokes: List<Stroke>, current: List<Float>?) {
        val paint = android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG).apply {
            style = android.graphics.Paint.Style.STROKE
            strokeCap = android.graphics.Paint.Cap.ROUND
            strokeJoin = android.graphics.Paint.Join.ROUND
        }
        for (stroke in strokes) {
            paint.xfermode = if (stroke.mode == MODE_ERASE) PorterDuffXfermode(PorterDuff.Mode.CLEAR) else null
            paint.color = stroke.color
            paint.strokeWidth = stroke.width
            canvas.drawPath(pathOf(stroke), paint)
        }
        if (current != null && current.size >= 2) {
            paint.xfermode = null
            paint.color = Color.GRAY
            paint.strokeWidth = MIN_WIDTH
            canvas.drawPath(pathOf(current.toFloatArray()), paint)
        }
    }

    private fun pathOf(stroke: Stroke): Path = when (stroke.geometry) {
        GeometryType.LINE.ordinal, GeometryType.ARROW.ordinal -> Path().apply {
            moveTo(stroke.points[0], stroke.points[1])
            lineTo(stroke.points[stroke.points.size - 2], stroke.points[stroke.points.size - 1])
        }
        GeometryType.RECTANGLE.ordinal -> Path().apply { addRect(cornerRect(stroke.points), Path.Direction.CW) }
        GeometryType.CIRCLE.ordinal -> Path().apply { addOval(cornerRect(stroke.points), Path.Direction.CW) }
        else -> pathOf(stroke.points)
    }

    private fun cornerRect(points: FloatArray) = RectF(points[0], points[1], points[points.size - 2], points[points.size - 1]).apply { sort() }

    private fun pathOf(points: FloatArray): Path = Path().apply {
        moveTo(points[0], points[1])
        if (points.size == 2) lineTo(points[0] + 0.1f, points[1])
        for (i in 2 until points.size step 2) lineTo(points[i], points[i + 1])
    }

    private fun drawToSurface(board: Board) {
        val surface = board.surface ?: return
        if (!surface.isValid) return
        runCatching {
            val canvas = surface.lockCanvas(null)
            try {
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                val matrix = Matrix().apply {
                    setScale(board.contentScale, board.contentScale)
                    postTranslate(board.contentX, board.contentY)
                    postScale(board.imageScale, board.imageScale)
                    postTranslate(board.imageTx, board.imageTy)
                }
                canvas.concat(matrix)
                render(board, canvas, board.width, board.height, true)
            } finally {
                surface.unlockCanvasAndPost(canvas)
            }
        }
    }

    // ---- files ----

    /** Writes the image (PNG) to [imagePath] and the strokes (JSON) to [dataPath]; 0 when done. */
    @JvmStatic
    fun save2(handle: Long, imagePath: String?, dataPath: String, type: Int, time: Long, close: Boolean): Int {
        val board = board(handle) ?: return 1
        val status = runCatching {
            if (imagePath != null && board.width > 0 && board.height > 0) {
                val bitmap = Bitmap.createBitmap(board.width, board.height, Bitmap.Config.ARGB_8888)
                render(board, Canvas(bitmap), bitmap.width, bitmap.height, true)
                File(imagePath).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                bitmap.recycle()
            }
            val data = File(dataPath)
            data.writeText(toJson(board).toString())
            board.savedFileSize = data.length()
            board.changed = false
            0
        }.getOrDefault(3)
        board.savedStatus = status
        board.instance.onSaved()
        if (close) exit2(handle)
        return status
    }

    /** Reads back the strokes a [save2] wrote; 0 when done. */
    @JvmStatic
    fun load2(handle: Long, imagePath: String?, dataPath: String): Int {
        val board = board(handle) ?: return 1
        val status = runCatching {
            val json = JSONObject(File(dataPath).readText())
            val list = json.getJSONArray("strokes")
            board.strokes = List(list.length()) { i ->
                val item = list.getJSONObject(i)
                val pts = item.getJSONArray("points")
                Stroke(item.getInt("mode"), item.getInt("geometry"), item.getInt("color"), item.getDouble("width").toFloat(),
                    FloatArray(pts.length()) { pts.getDouble(it).toFloat() })
            }
            board.undoStack.clear()
            board.redoStack.clear()
            0
        }.getOrDefault(3)
        board.loadedStatus = status
        board.instance.onLoaded()
        return status
    }

    private fun toJson(board: Board) = JSONObject().put("strokes", JSONArray().apply {
        for (stroke in board.strokes) {
            put(JSONObject().put("mode", stroke.mode).put("geometry", stroke.geometry).put("color", stroke.color)
                .put("width", stroke.width.toDouble())
                .put("points", JSONArray().apply { stroke.points.forEach { put(it.toDouble()) } }))
        }
    })

    @JvmStatic fun getSavedStatus2(handle: Long): Int = board(handle)?.savedStatus ?: 1
    @JvmStatic fun getLoadedStatus2(handle: Long): Int = board(handle)?.loadedStatus ?: 1
    @JvmStatic fun getPaintFileSize2(handle: Long): Long = board(handle)?.savedFileSize ?: 0L

    @JvmStatic
    fun savePreview2(handle: Long, path: String, background: Long) {
        val board = board(handle) ?: return
        board.instance.onPreviewSaved(writeImage(board, path, background.toInt()))
    }

    @JvmStatic
    fun saveDrawings2(handle: Long, path: String, background: Long) {
        val board = board(handle) ?: return
        board.instance.onDrawingsSaved(writeImage(board, "${path}_0.png", background.toInt()), 1)
    }

    private fun writeImage(board: Board, path: String, background: Int): Int = runCatching {
        val bitmap = Bitmap.createBitmap(max(1, board.width), max(1, board.height), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(background or Color.BLACK)
        render(board, canvas, bitmap.width, bitmap.height, false)
        File(path).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        bitmap.recycle()
        0
    }.getOrDefault(3)

    /** Use counts of the drawing for the statistics. */
    @JvmStatic
    fun doodle_LoadData(handle: Long): String {
        val strokes = board(handle)?.strokes.orEmpty()
        fun count(type: GeometryType) = strokes.count { it.mode == PaintType.GEOMETRY.ordinal && it.geometry == type.ordinal }
        return JSONObject()
            .put("canvas_count", 1)
            .put("geometry_line_count", count(GeometryType.LINE))
            .put("geometry_rectangle_count", count(GeometryType.RECTANGLE))
            .put("geometry_circle_count", count(GeometryType.CIRCLE))
            .put("geometry_arrow_count", count(GeometryType.ARROW))
            .toString()
    }
}
