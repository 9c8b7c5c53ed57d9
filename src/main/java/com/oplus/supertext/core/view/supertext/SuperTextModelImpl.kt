/*
 * Turns an OCR result into a SuperTextData layout of lines and per-character corner points, keeps
 * the current selection as two character offsets plus their lines, and answers hit tests,
 * selection text and link queries for the host view. setOcrResult hands applyOcrResult to
 * MainThreadRunner; that method builds the layout, installs the matrix and then posts listener
 * notifications to the main looper. Touch points arrive in view coordinates and are converted with
 * the inverse matrix before hit testing, and results go back to view space through the forward
 * matrix. updateSelectTextIndex writes the offsets that getSelectionText, showTextTool and
 * isInSelection read. clearSelection drops the layout and both matrices, so most queries return
 * -1, null, false or 0 until the next result arrives.
 */
package com.oplus.supertext.core.view.supertext

import android.content.Context
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import measure.WordBoundaryFinder
import g3.b_2 as OcrResult2
import app.stats.LinkStats
import app.screenshot.ocr.LineTextData
import app.screenshot.ocr.OcrItemData
import app.screenshot.ocr.SuperTextData
import app.screenshot.ocr.TextLink as TextEntity
import app.screenshot.ocr.TextLayoutResult
import app.screenshot.ocr.TextPointData
import app.screenshot.ocr.TextSwipeData
import app.ocr4.MainThreadRunner
import app.ocr4.SuperTextLogger
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * 超级文本模型的具体实现。
 *
 * 1. 负责处理所有关于文本内容的逻辑。
 * 2. 它接收 OCR 结果，并将其转换为结构化的 [SuperTextData]。
 * 3. 实现了 [SuperTextModel] 接口，为视图层提供了一套稳定的操作和数据访问API。
 */
class SuperTextModelImpl(private val view: SuperTextHost) : SuperTextModel {
    /**
     * Null until applyOcrResult runs and again after clearSelection; every query checks it first
     * and falls back to -1, null, false, 0 or an empty result.
     */
    private var layout: SuperTextData? = null
    /**
     * Cleared at the start of each build and handed to every listener through showEntities.
     */
    private val linkSpans
            : ArrayList<TextEntity> = ArrayList()
    /**
     * Written only by setLinkEnabled.
     */
    private var magnifierMode // 是否开启链接识别
            = false
    /**
     * Written only by setShowCursor.
     */
    private var touchEnabled // 是否开启触摸交互
            = true
    /**
     * Written by setTouchEnabled and copied into SuperTextData during buildLayout, so a change
     * takes effect only on the next layout that is built.
     */
    private var linkEnabled // 是否启用Link
            = false
    /**
     * When false, showTextTool returns before computing any position.
     */
    private var toolEnabled // 是否显示文本工具栏
            = true
    /**
     * Read inside the posted notification in applyOcrResult, so the value at the moment the post
     * runs is the one that counts.
     */
    private var highlightAnimDisabled // 为 true 时不播放高亮动画
            = false
    /**
     * When true, getLinkRange returns (-1, -1) and isLinkAt returns false, and no LinkStats hit or
     * miss is recorded.
     */
    private var linkQueryLocked // 为 true 时不查询链接
            = false

    /**
     * Maps text-layout coordinates to view coordinates; mapTextToView and getMatrix use it.
     */
    private val viewMatrix = Matrix()          // 当前的 Matrix
    /**
     * Kept in step by setMatrix; if the matrix is singular, Matrix.invert leaves this inverse
     * unchanged.
     */
    private val inverseMatrix = Matrix()       // 上述 Matrix 的逆矩阵，用于坐标转换
    /**
     * Output buffer shared by mapViewToText and mapTextToView.
     */
    private val mappedPoint = FloatArray(2) // 坐标转换的临时数组
    /**
     * -1 means no selection; start may be greater than end, so readers take the min and max of the
     * two offsets.
     */
    private var startOffset = -1               // 选区起始索引
    private var endOffset = -1                 // 选区结束索引
    /**
     * Changes only when an offset falls inside a line's index range, so otherwise it keeps the
     * earlier line; getNearestIndex uses it as the fallback line.
     */
    private var startLine: LineTextData? = null // 选区起始行
    private var endLine: LineTextData? = null   // 选区结束行
    /**
     * Posts that use it run after the current main-thread task, in the order they were posted.
     */
    private val handler =
        Handler(Looper.getMainLooper()) // 主线程 Handler，用于执行可能影响 UI 的操作
    /**
     * Cleared on each call, so every returned String is a separate snapshot.
     */
    private val selectionBuilder = StringBuilder() // 复用的 StringBuilder，用于高效拼接选区内容
    private val wordBoundaryFinder: WordBoundaryFinder = WordBoundaryFinder() // 指定宽度进行文本测量
    private val tempPoint = PointF()
    /**
     * Starts as the view size; its left and top are added to every character corner in
     * createCharBox.
     */
    private val viewRect //文本显示区域
            : RectF = RectF().apply {
        set(0f, 0f, view.getViewWidth().toFloat(), view.getViewHeight().toFloat())
    }

    /**
     * 构建 SuperTextData 对象。这是一个将原始OCR数据转换为结构化、可供UI直接使用的数据的核心方法。
     * @param result OCR识别结果。
     * @return 构建好的 SuperTextData 对象。
     */
    private fun buildLayout(result: OcrResult2): SuperTextData {
        // Fills four accumulators: one LineTextData per block, the text without line breaks, the
        // text with a newline after each block whose lineBreak flag is 1, and the character
        // indices that sit at those breaks.
        val bounds = ArrayList<LineTextData>()
        val allText = StringBuilder()
        val allFormatText = StringBuilder()
        val wrapIndexSet: MutableSet<Int> = HashSet()
        // Cleared here so listeners get only spans from this result.
        linkSpans.clear()
        val textLayoutResult = TextLayoutResult(result)
        var blocks = textLayoutResult.blocks
        // Sorts ascending by item.sortKey; lists with zero or one block skip the sort.
        if (blocks != null && blocks.size > 1) {
            blocks.sortWith(LayoutOrderComparator())
        }

        //计算行块位置与合并
        val start = System.currentTimeMillis()
        // The layout passes and the re-sort by paragraphId run only when the deep-link manager is
        // enabled; if they leave laidOut false, or the manager is disabled, the blocks go through
        // resetBlocks instead.
        if (view.getDeepLinkManager().isEnabled) {
            textLayoutResult.doLayout()
            textLayoutResult.buildParaRowIndex()
            textLayoutResult.extendWithBlankChars()
            blocks = textLayoutResult.blocks
            if (blocks != null && blocks.size > 1) {
                blocks.sortWith(PositionOrderComparator())
            }
            if (!textLayoutResult.laidOut) {
                textLayoutResult.resetBlocks()
            }
        } else {
            textLayoutResult.resetBlocks()
        }
        // Logs the milliseconds spent on the layout step.
        SuperTextLogger.info(
            "SuperTextModel",
            "do layout all time = " + (System.currentTimeMillis() - start)
        )

        //计算当前段落索引
        val itemList = textLayoutResult.blocks
        // charIndex starts at -1 and runs across all lines, so character indices are continuous: a
        // first line with 3 valid rects gets 0..2 and the next line starts at 3.
        if (itemList != null) {
            var textIndex = 0
            var charIndex = -1
            for (ocrLineTextData in itemList) {
                // The line index is the block's position in the sorted list.
                var j = textIndex
                textIndex++
                //段落索引
                val paragraphIndex = ocrLineTextData.item.paragraphIndex
                //当前行第一个字符的索引
                val startIndex = charIndex + 1
                //第一个字符位置
                val rect = ocrLineTextData.item.rect
                // The line's first point uses character index -1 and the whole item rect rather
                // than a character rect.
                val firstCharPoint =
                    createCharBox(j, -1, ocrLineTextData.item.text, false, rect, paragraphIndex)
                val size = ocrLineTextData.item.text.length
                val lineStringBuilder = StringBuilder()
                val textTextPointList = ArrayList<TextPointData>()
                // With no charRects the line gets no characters, and its start index is one past
                // its end index; after a line ending at 2 it would get start 3 and end 2.
                val charRects = ocrLineTextData.item.charRects
                if (charRects != null) {
                    //行内字符索引
                    var wordIndex = 0
                    //文本长度
                    var textLength = 0
                    for (charRect in charRects) {
                        //字符rect是否有效
                        if (charRect != null) {
                            // Null rects get no index but still advance wordIndex, so the
                            // last-word flag refers to the raw rect position and is set on no
                            // character when the final rect is null.
                            charIndex++
                            //即使 charRect 存在，它也可能对应一个空格或某个非文本元素（如换行符或Tab）。此时，部分字符应该作为一个整体处理
                            val text: String
                            //如果识别出来的单词个数小于rect的个数，那么我们假设后面的rect都对应空格
                            if (textLength < size) {
                                //字符内容
                                text = ocrLineTextData.item.text[textLength].toString()
                                textLength++
                            } else {
                                text = " "
                            }

                            // Line text holds only characters that received a rect, so its length
                            // matches the number of character points.
                            lineStringBuilder.append(text)
                            textTextPointList.add(
                                createCharBox(
                                    j, charIndex,
                                    text, wordIndex == charRects.size - 1, charRect, paragraphIndex
                                )
                            )
                        }
                        //字符索引
                        wordIndex++
                    }
                }
                //当前行无 \n 字符被加入到最终的字符串中
                allText.append(lineStringBuilder)
                allFormatText.append(lineStringBuilder)
                // For a line with no valid rects, charIndex still points at the previous line's
                // last character, so that index is the one recorded.
                if (ocrLineTextData.item.lineBreak == 1) { //是当前行最后一个字符
                    wrapIndexSet.add(charIndex)
                    //当前行存在 \n 字符被加入到最终的字符串中
                    allFormatText.append("\n")
                }
                // Start and end indices are inclusive bounds that later range checks in this class
                // use to find a character's line.
                bounds.add(
                    LineTextData(
                        j, startIndex, charIndex,
                        firstCharPoint,
                        textTextPointList,
                        lineStringBuilder.toString(),
                        ocrLineTextData.paragraphId,
                        ocrLineTextData.rowId
                    )
                )
            }
        }
        val text = allText.toString()
        val formatText = allFormatText.toString()
        // Deep-link text data is built from the finished lines, after all indices are assigned.
        val deepLinkTexts = view.getDeepLinkManager().buildLinkTextData(bounds)
        return SuperTextData(
            text,
            formatText,
            wrapIndexSet,
            bounds,
            deepLinkTexts,
            view.getViewWidth(),
            linkEnabled
        )
    }

    private fun createCharBox(
        i: Int,
        j: Int,
        text: String,
        lastWord: Boolean,
        rect: DoubleArray,
        paragraphIndex: Int
    ): TextPointData {
        // The rect must hold at least eight values, read as four x,y corner pairs; each corner is
        // shifted by the current display area origin.
        val vr = viewRect
        return TextPointData(
            i, j, text, lastWord,
            PointF(rect[0].toFloat() + vr.left, rect[1].toFloat() + vr.top),
            PointF(rect[2].toFloat() + vr.left, rect[3].toFloat() + vr.top),
            PointF(rect[4].toFloat() + vr.left, rect[5].toFloat() + vr.top),
            PointF(rect[6].toFloat() + vr.left, rect[7].toFloat() + vr.top),
            paragraphIndex
        )
    }

    /**
     * 构建SuperTextData对象并通知给所有监听器。
     */
    private fun applyOcrResult(eventRect: Matrix?, ocrResult: OcrResult2) {
        // The build runs synchronously, and setMatrix posts its refresh before the notification
        // below, so the view redraws before listeners are told.
        this.layout = buildLayout(ocrResult)
        setMatrix(eventRect)
        handler.post {
            //通知UI层刷新整个文本界面的实现，包括绘制选区、高亮等
            for (listener in view.getSuperTextEventListeners()) {
                // 设置选中文本
                listener.setSelectedText(getText())
                //显示实体识别
                listener.showEntities(getText(), linkSpans)
            }
            //只刷新高亮
            if (view.isAttach() && !highlightAnimDisabled) {
                // The highlight animation plays only while the view is attached and the animation
                // is not disabled at the time the post runs.
                view.showHighlightAnim()
            }
        }
    }
    //段落和行信息获取与智能吸附
    /**
     * 判断给定的文本选择是否包含了全部的文本。
     * @return 如果选中了全部字符，则返回 true，否则返回 false。
     */
    private val isWholeSelection: Boolean
        get() {
            // Compares the selection span with the character count, regardless of direction: with
            // 10 characters, offsets 9 and 0 give 9 == 10 - 1, which is true.
            return layout != null &&
                    abs(endOffset - startOffset) == layout!!.getPointCount() - 1
        }

    /**
     * 查找指定点对应的文本索引，实现智能吸附。
     * 如果点位于某行左侧或右侧之外，返回该行的首或尾索引。
     *
     * @param lineTextData 指定行
     * @param point        触摸点坐标。
     * @return 找到的文本索引，如果找不到则返回 -1。
     */
    private fun findLinkIdAt(lineTextData: LineTextData?, point: PointF): Int {
        // 检查触摸点是否在某行左侧或右侧之外，如果是，就返回该行的起始或结束位置
        if (layout != null) {
            // Scans every line, not only the given one: the first line whose vertical band holds
            // the point but which lies horizontally past the point snaps to that line's first or
            // last index.
            for (ocrLineTextData in layout!!.ocrLineTextDataList) {
                val boundPointData = ocrLineTextData.boundPointData
                if (boundPointData.minY <= point.y &&
                    point.y <= boundPointData.maxY
                ) {
                    if (point.x < boundPointData.minX) {
                        return ocrLineTextData.startTextIndex
                    }
                    if (point.x > boundPointData.maxX) {
                        return ocrLineTextData.endTextIndex
                    }
                }
            }
        }
        // 在指定行内查找横向包含触摸点的字符
        if (lineTextData != null) {
            var min = Int.MAX_VALUE
            var max = Int.MIN_VALUE
            for (token in lineTextData.textPointDataList) {
                min = min(min, token.textIndex)
                max = max(max, token.textIndex)
                if (token.minX <= point.x &&
                    point.x <= token.maxX
                ) {
                    return token.textIndex
                }
            }
        }
        return -1
    }

    /**
     * Expects a point already in text coordinates; it tests only line bounding boxes, not
     * characters.
     */
    fun isPointInAnyLine(downPoint: PointF): Boolean {
        if (layout != null) {
            for (ocrLineTextData in layout!!.ocrLineTextDataList) {
                val boundPointData = ocrLineTextData.boundPointData
                if (boundPointData.containsPoint(downPoint)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 检查当前是否已选中文本。
     * @return 如果有选中的文本，则返回 true；否则返回 false。
     */
    override val isSelectable: Boolean
        get() = startOffset != -1 && endOffset != -1

    /**
     * 获取当前选区的范围数据。
     * @return 选区的起始点数据 (`TextPointData`)，如果未选中任何文本则可能返回 null 或无效数据。
     */
    override fun getSelectionStartData(): TextPointData? {
        // Passes startOffset even when it is -1.
        return if (layout != null) {
            layout!!.getPointData(startOffset)
        } else null
    }

    /**
     * 获取最后一个字符的索引，无数据时返回 0。
     */
    override fun getLastTextIndex(): Int {
        // Also returns 0 when no layout exists, the same value as the first character's index.
        return if (layout != null) {
            layout!!.getPointCount() - 1
        } else 0
    }

    // =================================================================
    //  核心交互逻辑：事件处理、坐标转换、选区操作
    // =================================================================

    private val rawPoint = FloatArray(2)
    /**
     * Converts the point in place from view to text coordinates, using the shared buffers.
     */
    override fun mapViewToText(eventPoint: PointF) {
        rawPoint[0] = eventPoint.x
        rawPoint[1] = eventPoint.y
        inverseMatrix.mapPoints(mappedPoint, rawPoint)
        eventPoint.x = mappedPoint[0]
        eventPoint.y = mappedPoint[1]
    }


    /**
     * 更新选区的起始和结束索引
     */
    override fun updateSelectTextIndex(start: Int, end: Int, withMenu: Boolean): Boolean {
        // The offsets are stored before any check, so callers can set indices that match no line.
        startOffset = start
        endOffset = end
        var startLineIndex = -1
        var endLineIndex = -1
        if (layout != null) {
            // If line ranges overlap, the last matching line wins; a line index stays -1 when no
            // line contains the offset.
            for (ocrLineTextData in layout!!.ocrLineTextDataList) {
                if (start in ocrLineTextData.startTextIndex..ocrLineTextData.endTextIndex) {
                    startLine = ocrLineTextData
                    startLineIndex = ocrLineTextData.lineIndex
                }
                if (end in ocrLineTextData.startTextIndex..ocrLineTextData.endTextIndex) {
                    endLine = ocrLineTextData
                    endLineIndex = ocrLineTextData.lineIndex
                }
            }
        }
        // Only when both offsets are -1 is the layout's selection cleared.
        if (startOffset == -1 && endOffset == -1) {
            layout?.clearSelection()
        } else {
            // The layout's selection is updated only when both endpoints resolve to point data.
            val startRange = getSelectionStartData()
            if (startRange != null) {
                val endRange = getSelectionEndData()
                if (endRange != null) {
                    layout?.updateSelection(
                        TextSwipeData(
                            startLineIndex, endLineIndex, startOffset,
                            endOffset, startRange, endRange
                        )
                    )
                }
            }
        }
        // Listener titles, the redraw and the handle update run on every call, including a clear,
        // and the method always returns true.
        view.getSuperTextEventListeners().forEach { listener ->
            listener.setTitle(
                getSelectionText()
            )
        }
        view.refreshSuperTextView()
        view.showOrUpdateTextHandler(withMenu)
        return true
    }

    /**
     * 设置是否允许显示文本工具栏
     */
    override fun setToolEnabled(enabled: Boolean) {
        toolEnabled = enabled
    }

    override fun setHighlightAnimDisabled(disabled: Boolean) {
        highlightAnimDisabled = disabled
    }

    //核心业务流程入口
    /**
     * 应用OCR结果，这是一个从底层数据到上层UI的关键转换步骤。
     * 1. 调用 buildLayout，将原始 OcrResult 转换为结构化的 SuperTextData 对象。
     * 2. 遍历所有注册的监听器，调用它们的 setSelectedText 和 showEntities 方法，将处理后的文本数据传递给UI或其他消费者。
     *
     */
    override fun setOcrResult(ocrResult: OcrResult2, matrix: Matrix?) {
        // The build and notification are handed to MainThreadRunner.runOnMainThread.
        MainThreadRunner.runOnMainThread { applyOcrResult(matrix, ocrResult) }
    }

    //查询和判断方法
    /**
     * 根据坐标点获取对应的文本索引。
     * 先找到包含该点的行，再在该行内查找具体的字。
     * @param eventPoint 需要获取索引的坐标点。
     * @return 找到的文本索引，如果未找到则返回 -1。
     */
    override fun getTextIndexAt(eventPoint: PointF): Int {
        // Works in two levels: first the line bounding box, then the character quads inside it;
        // the first match in list order wins.
        layout?.ocrLineTextDataList?.forEach {
            if (it.boundPointData.containsPoint(eventPoint)) {
                it.textPointDataList.forEachIndexed { index, pointData ->
                    if (pointData.containsPoint(eventPoint)) {
                        return pointData.textIndex
                    }
                }
            }
        }
        return -1
    }

    /**
     * 给定的点是否在文字字符的范围内
     * @param point 检查的点。
     * @return 如果点在文本字符上，则返回 true；否则返回 false。
     */
    override fun isPointOnText(point: PointF): Boolean {
        // Tests only the layout's selected elements, not every character.
        if (layout != null) {
            for (pointData in layout!!.selectedElements) {
                if (pointData.containsPoint(point)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 设置是否禁止查询链接。
     */
    override fun setLinkQueryLocked(locked: Boolean) {
        linkQueryLocked = locked
    }

    /**
     * 清空当前所有的选区数据，重置为初始输入状态。
     */
    override fun clearSelection() {
        // Besides the selection, this drops the layout and resets both matrices to identity, so
        // hit tests fail until a new result is applied.
        viewMatrix.reset()
        inverseMatrix.reset()
        layout = null
        startOffset = -1
        endOffset = -1
        startLine = null
        endLine = null
        // Kotlin's indexed-set syntax calls RectF.set(left, top, right, bottom), which restores
        // the area to the full view size.
        viewRect[0f, 0f, view.getViewWidth().toFloat()] = view.getViewHeight().toFloat()
    }

    /**
     * 检查文本是否包含对应的link。
     * @param text 检查的文本。
     */
    override fun containsLink(text: String?): Boolean {
        // A null text returns false without asking the deep-link manager.
        return if (text != null) {
            view.getDeepLinkManager().containsLink(text)
        } else {
            false
        }
    }

    override fun setLinkEnabled(linkEnable: Boolean) {
        // Stores into magnifierMode.
        this.magnifierMode = linkEnable
    }

    /**
     * Reverse of mapViewToText: converts the point in place from text to view coordinates.
     */
    override fun mapTextToView(eventPoint: PointF) {
        rawPoint[0] = eventPoint.x
        rawPoint[1] = eventPoint.y
        viewMatrix.mapPoints(mappedPoint, rawPoint)
        eventPoint.x = mappedPoint[0]
        eventPoint.y = mappedPoint[1]
    }

    /**
     * 获取当前布局数据中的文本。
     */
    override fun getSelectedText(): String? {
        // Returns the whole unbroken text of the layout, regardless of the current selection.
        return layout?.allTextString
    }

    /**
     * 设置变换矩阵，并刷新界面以适应新矩阵。
     * Matrix 决定 TextView 的缩放和位置。
     * @param matrix 新的 Matrix。
     */
    override fun setMatrix(matrix: Matrix?) {
        // A null matrix resets to identity; the refresh and handle dismissal are posted to the
        // main looper.
        viewMatrix.set(matrix)
        viewMatrix.invert(inverseMatrix)
        // 在handler实现刷新
        handler.post {
            view.refreshSuperTextView()
            view.dismissHandlerOnMatrixChanging()
        }
    }

    override fun getWordRange(context: Context, index: Int): Pair<Int, Int> {
        val allText = layout?.allTextString
        if (allText != null) {
            // The second bound is reduced by one only for spans of two or more: bounds (4, 9) give
            // (4, 8), and bounds (4, 5) stay (4, 5).
            val wordBounds = wordBoundaryFinder.findWordBounds(context, index, allText)
            val start = wordBounds[0]
            val end = wordBounds[1]
            // 范围长度至少为 2 时，结束索引减一
            return Pair(start, if (end - start >= 2) end - 1 else end)
        }
        return Pair(-1, -1)
    }

    override fun getSelectionStart(): Int {
        return startOffset
    }

    /**
     * 获取当前选区的结束点数据。
     */
    override fun getSelectionEndData(): TextPointData? {
        return if (layout != null) {
            layout!!.getPointData(endOffset)
        } else null
    }

    override fun showMagnifierAt(touchX: Float, index: Int) {
        // 1. 根据行索引找到对应的行边界数据
        if (layout == null) {
            return
        }
        // Does nothing when no line is found for the index.
        val ocrLineTextData = layout!!.findLine(index)

        if (ocrLineTextData != null) {
            // 2. 取该行的 minX 和 maxX
            val minX = ocrLineTextData.boundPointData.minX
            val maxX = ocrLineTextData.boundPointData.maxX

            // 3. 找到 index 所在行的句柄坐标点
            val selectionRange = layout?.getPointData(index)
            var x = 0f
            var y = 0f
            if (selectionRange != null) {
                x = selectionRange.p3.x
                // y is the vertical midpoint between corners p1 and p3; without point data both x
                // and y stay 0.
                y = (selectionRange.p1.y + selectionRange.p3.y) / 2
            }

            // A touch inside the line's horizontal span keeps its own x; for example, with a span
            // of 100..300, touchX 350 falls back to the character's p3.x.
            if (touchX in minX..maxX) {
                tempPoint[touchX] = y
            } else {
                tempPoint[x] = y
            }
            // The magnifier position is given in view coordinates.
            mapTextToView(tempPoint)
            view.showMagnifier(tempPoint.x, tempPoint.y)
        }
    }

    /**
     * 获取模型内部维护的文本。
     */
    override fun getText(): String? {
        // Unlike getSelectedText, this returns the text with a newline after each line that ends
        // in a break.
        return layout?.allFormatTextString
    }

    override fun getSelectionEnd(): Int {
        return endOffset
    }

    override fun isInSelection(x: Float, y: Float): Boolean {
        // PointF indexed-set syntax calls set(x, y); the point is converted to text coordinates
        // before the line test.
        tempPoint[x] = y
        mapViewToText(tempPoint)
        return if (isPointInAnyLine(tempPoint)) {
            val currentIndex = getTextIndexAt(tempPoint)
            val min = min(startOffset, endOffset)
            val max = max(startOffset, endOffset)
            // The comparison is inclusive and works whichever offset is larger.
            currentIndex in min..max
        } else {
            false
        }
    }

    override fun showTextTool() {
        if (!toolEnabled) return
        // Anchors the toolbar at corner p1 of the lower-offset character, converted to view space
        // and shifted by the view's start position.
        val tailRange = layout?.getPointData(min(getSelectionEnd(), getSelectionStart()))
        var xToCheck: Int
        var yToCheck: Int
        if (tailRange != null) {
            tempPoint[tailRange.p1.x] = tailRange.p1.y
            mapTextToView(tempPoint)
            xToCheck = (tempPoint.x + view.getViewStartX()).toInt()
            yToCheck = (tempPoint.y + view.getViewStartY()).toInt()
            val toolbarHeight: Int = view.getToolBarHeight().toInt()
            // An anchor too close to the top switches to corner p4 of the higher-offset character
            // plus the toolbar height: with height 120, top 0 and anchor y 80, an end y of 400
            // gives 520.
            if (yToCheck + view.getViewGlobalRect().top < toolbarHeight) {
                val dotEndRange =
                    layout?.getPointData(max(getSelectionEnd(), getSelectionStart()))
                if (dotEndRange != null) {
                    tempPoint[dotEndRange.p4.x] = dotEndRange.p4.y
                    mapTextToView(tempPoint)
                    xToCheck = (tempPoint.x + view.getViewStartX()).toInt()
                    yToCheck = (tempPoint.y + view.getViewStartY())
                        .toInt() + toolbarHeight
                }
            }
        } else {
            xToCheck = 0
            yToCheck = 0
        }
        val viewWidth = view.getViewStartX().toInt() + view.getViewWidth()
        val viewHeight = view.getViewStartY().toInt() + view.getViewHeight()
        // x is clamped to the range from 0 to startX plus the view width.
        if (xToCheck < 0) {
            xToCheck = 0
        } else if (xToCheck > viewWidth) {
            xToCheck = viewWidth
        }
        // A negative y becomes 0; a y past the bottom is replaced by corner p2 of the
        // higher-offset character, capped at the bottom.
        if (yToCheck >= 0) {
            if (yToCheck > viewHeight) {
                val highestDotRange = layout?.getPointData(
                    max(
                        getSelectionEnd(),
                        getSelectionStart()
                    )
                )
                if (highestDotRange != null) {
                    tempPoint[highestDotRange.p2.x] =
                        highestDotRange.p2.y
                    mapTextToView(tempPoint)
                    yToCheck =
                        min(
                            (tempPoint.y + view.getViewStartY()).toInt(),
                            viewHeight
                        )
                }
            }
        } else {
            yToCheck = 0
        }
        view.showTextTool(
            xToCheck, yToCheck, getSelectionText(), isWholeSelection,
            true
        )
    }

    /**
     * 获取当前选区的文本内容。会处理换行符。
     */
    override fun getSelectionText(): String {
        // 在方法开头清空，准备接收新内容
        selectionBuilder.clear()

        // 计算有效范围
        val effectiveStart = min(startOffset, endOffset)
        // The range is inclusive from the lower to the higher offset: offsets 5 and 2 read
        // characters 2..5.
        val effectiveEnd = max(startOffset, endOffset)

        // 直接在这里执行循环逻辑
        for (i in effectiveStart..effectiveEnd) {
            val pointData = layout?.getPointData(i)
            if (pointData != null) {
                selectionBuilder.append(pointData.text)
                // Appends a newline after break indices, so a selection reads like the formatted
                // text.
                if (layout!!.wrapIndexSet.contains(i)) {
                    selectionBuilder.append("\n")
                }
            }
        }

        return selectionBuilder.toString()
    }

    /**
     * 根据文本索引，获取其所在链接的范围。
     * @param index 文本索引。
     * @return 一个包含链接起止索引的 Pair<Int, Int>，如果找不到则返回 (-1, -1)。
     */
    override fun getLinkRange(index: Int): Pair<Int, Int> {
        var linkRange = Pair(-1, -1)
        if (!linkQueryLocked && layout != null) {
            // A lookup happens only when isWrapIndex is true; a hit is counted even when
            // findLinkText returns null.
            if (layout!!.isWrapIndex(index)) {
                val textLink = layout!!.findLinkText(index)
                if (textLink != null) {
                    linkRange = Pair(textLink.startIndex, textLink.endIndex)
                }
                LinkStats.recordHit()
            } else {
                LinkStats.recordMiss()
            }
        }
        return linkRange
    }

    /**
     * 检查给定的索引处是否有链接。
     * @param index 要检查的文本索引。
     * @return 如果该索引处有链接，则返回 true。
     */
    override fun isLinkAt(index: Int): Boolean {
        // Uses the same check as getLinkRange without the lookup.
        return !linkQueryLocked && layout != null && layout!!.isWrapIndex(index)
    }

    override fun isInTextArea(x: Float, y: Float): Boolean {
        // Tests only line bounding boxes in text coordinates, not single characters.
        tempPoint[x] = y
        mapViewToText(tempPoint)
        return isPointInAnyLine(tempPoint)
    }

    override fun getNearestIndex(eventPoint: PointF, isLeft: Boolean): Int {
        // The left handle falls back to the start line and the right handle to the end line.
        return findLinkIdAt(if (isLeft) startLine else endLine, eventPoint)
    }

    override fun setShowCursor(touchEnabled: Boolean) {
        // Stores into touchEnabled.
        this.touchEnabled = touchEnabled
    }

    override fun getMatrix(): Matrix {
        return viewMatrix
    }

    override fun setTouchEnabled(touchEnable: Boolean) {
        // Stores into linkEnabled, which only later builds read.
        this.linkEnabled = touchEnable
    }

    override fun isRangeBlank(startIdx: Int, endIdx: Int): Boolean {
        val stringBuilder = StringBuilder()
        val start = min(startIdx, endIdx)
        val end = max(startIdx, endIdx)
        // Inclusive range; indices with no point data are skipped, so with no layout the empty
        // string counts as blank.
        for (i in start..end) {
            val pointData = layout?.getPointData(i)
            if (pointData != null) {
                stringBuilder.append(pointData.text)
            }
        }
        return stringBuilder.toString().isBlank()
    }

    override fun getLayoutInfo(): SuperTextData? {
        return layout
    }

    /**
     * 设置文本显示区域。
     * @param rectF 显示区域。
     */
    override fun setClipRect(rectF: RectF) {
        // Only later builds use the new origin; points of the current layout keep their old
        // offset.
        viewRect.set(rectF)
    }

    override fun showLinkMenuAt(index: Int) {
        // 取 index 对应字符的坐标，若该处为链接，则在该位置显示链接菜单
        if (layout == null) return

        // 1. 获取index对应的TextPointData的 p3 坐标作为当前句柄点
        val pointData = layout?.getPointData(index)
        // Without point data the anchor is (0, 0) before conversion to view space.
        var handleX = 0f
        var handleY = 0f
        if (pointData != null) {
            handleX = pointData.p3.x
            handleY = pointData.p3.y
        }

        tempPoint[handleX] = handleY
        mapTextToView(tempPoint)

        // 2. 查找是否为链接文本
        val linkText = layout!!.findLinkText(index)

        // 3. 根据结果调用对应的方法
        if (linkText != null) {
            // 获取该链接的orderText
            val orderText = layout!!.getTextBetweenIndex(linkText.startIndex, linkText.endIndex)

            // 是链接样式菜单
            view.showLinkMenu(
                tempPoint.x.toInt(),
                tempPoint.y.toInt(),
                linkText,
                orderText
            )
        }
    }

    class PositionOrderComparator : Comparator<OcrItemData> {
        override fun compare(o1: OcrItemData, o2: OcrItemData): Int {
            // Ascending by paragraphId; sortWith is stable, so blocks with equal IDs keep their
            // earlier order.
            return compareValues(o1.paragraphId, o2.paragraphId)
        }
    }

    class LayoutOrderComparator : Comparator<OcrItemData> {
        override fun compare(o1: OcrItemData, o2: OcrItemData): Int {
            // Ascending by item.sortKey; used for the first sort of the blocks.
            return compareValues(o1.item.sortKey, o2.item.sortKey)
        }
    }

    companion object
}
