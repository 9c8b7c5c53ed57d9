/*
 * Builds drawable geometry for OCR text lines and answers lookups and selection queries over them.
 * Construction first runs createPathData, which indexes every word by its text index, adds a
 * padded, rounded outline of each line to boundPath and draws link strokes into linkPath. It then
 * runs createTextIndex, which relies on the link skip set that the first step fills to record the
 * text indexes covered by drawn links. After that the object is read through lookups such as
 * getPointData and findLine. updateSelection and clearSelection rewrite selectionPath and
 * selectedElements in place for each swipe.
 */
package app.screenshot.ocr

import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PointF
import app.ocr4.PointDistanceUtils
import app.ocr4.SuperTextLogger
import kotlin.math.max
import kotlin.math.min

class SuperTextData(
    val allTextString: String,
    val allFormatTextString: String,
    val wrapIndexSet: Set<Int>,
    val ocrLineTextDataList: ArrayList<LineTextData>,
    private val linkTextList: List<LinkTextData>,
    private val maxLineLength: Int,
    private val debug: Boolean
) {
    /**
     * Maps a global text index to its word; a later word with the same index replaces an earlier
     * one.
     */
    private val mPointDataMap = HashMap<Int, TextPointData>()
    /**
     * Text indexes covered by drawn links, one entry per index per link, so overlapping links add
     * duplicates; isWrapIndex scans it linearly.
     */
    private val allWrapLineTextIndexes = ArrayList<Int>()
    /**
     * Positions in linkTextList whose link was not drawn; createTextIndex consults it, so it must
     * be filled first.
     */
    private val skippedLinkIndexSet = HashSet<Int>()
    /**
     * Scratch objects reused by every outline built in createPathData(pointData, path), so
     * outlines can only be built one at a time.
     */
    private val tempPath = Path()
    private val pathMeasure = PathMeasure()
    /**
     * Line outlines are added as separate contours; with inverse winding, filling this path paints
     * the area outside every outline rather than inside.
     */
    val boundPath: Path = Path().apply {
        fillType = Path.FillType.INVERSE_WINDING
    }
    val linkPath = Path()

    //选中的路径
    val selectionPath = Path()

    //选中的元素
    val selectedElements = ArrayList<TextPointData>()
    /**
     * Derived from the word heights of single-line links in createPathData and clamped to 1..6; it
     * keeps the default 6 when no such link was drawn.
     */
    var singleLinePadding = 6f
        private set
    /**
     * Filled only when debug is true, with every line and word quad.
     */
    @get:JvmName("allPathLazy")
    private val allPath: Path by lazy {
        Path()
    }

    /**
     * Order matters: createTextIndex reads skippedLinkIndexSet, which createPathData fills.
     */
    init {
        createPathData()
        createTextIndex()
    }

    fun getPointCount(): Int {
        return mPointDataMap.size
    }

    fun getLineTextDataList(): ArrayList<LineTextData> {
        return ocrLineTextDataList
    }

    /**
     * Pushes corner p outward by padding along each of its two edges: each term is the unit vector
     * from a neighbour toward p, scaled by padding. Example: p=(0,0), p1=(0,10), p2=(20,0),
     * padding 6 gives (0,-6)+(-6,0), so the new corner is (-6,-6).
     */
    private fun computePoint(p: PointF, p1: PointF, p2: PointF, padding: Int): PointF {
        // 计算两个向量的长度
        val length1 = PointDistanceUtils.distanceBetweenPoints(p, p1)
        val length2 = PointDistanceUtils.distanceBetweenPoints(p, p2)

        // 计算两个向量的单位向量
        val unit1 = Pair(
            padding * (p.x - p1.x) / length1,
            padding * (p.y - p1.y) / length1
        )
        val unit2 = Pair(
            padding * (p.x - p2.x) / length2,
            padding * (p.y - p2.y) / length2
        )

        // 计算扩充距离后的坐标
        val newPoint = PointF(
            unit1.first + unit2.first + p.x,
            unit1.second + unit2.second + p.y
        )

        return newPoint
    }

    private fun computePoints(
        p1: PointF,
        p2: PointF,
        p3: PointF,
        p4: PointF,
        padding: Int
    ): Array<PointF> {
        // 调用computePoint()函数计算每个四边形的四个顶点
        val np1 = computePoint(p1, p4, p2, padding)
        val np2 = computePoint(p2, p3, p1, padding)
        val np3 = computePoint(p3, p2, p4, padding)
        val np4 = computePoint(p4, p1, p3, padding)

        return arrayOf(np1, np2, np3, np4)
    }

    private fun createPathData() {
        boundPath.reset()
        mPointDataMap.clear()
        ocrLineTextDataList.forEach {
            createPathData(it.lineTextBoundData, boundPath)
            //每行由每个字组成
            it.wordTextDataList.forEach { wordTextData ->
                mPointDataMap[wordTextData.textIndex] = wordTextData
            }
        }
        linkPath.reset()
        skippedLinkIndexSet.clear()
        var totalLength = 0f
        var count = 0
        // Each link gets a stroke along the bottom of its words; a link whose start or end lacks a
        // word or a line is recorded as skipped and not drawn.
        linkTextList.forEachIndexed { index, linkText ->
            val startPointData = getPointData(linkText.startIndex)
            val endPointData = getPointData(linkText.endIndex)
            val startLineTextData = findLine(linkText.startIndex)
            val endLineTextData = findLine(linkText.endIndex)
            if (startPointData == null || endPointData == null
                || startLineTextData == null || endLineTextData == null
            ) {
                skippedLinkIndexSet.add(index)
                return@forEachIndexed
            }
            if (startLineTextData == endLineTextData) {
                //说明只有一个节点，这时判断距离不能大于换行宽度
                if (PointDistanceUtils.distanceBetweenPoints(
                        startPointData.p4,
                        endPointData.p1
                    ) > maxLineLength
                ) {
                    skippedLinkIndexSet.add(index)
                    return@forEachIndexed
                }
                // The stroke runs from the start word's bottom-left corner to the end word's
                // bottom-right corner.
                linkPath.moveTo(startPointData.p4.x, startPointData.p4.y)
                linkPath.lineTo(endPointData.p3.x, endPointData.p3.y)
                //累计单个字的长度像素
                totalLength += PointDistanceUtils.distanceBetweenPoints(
                    startPointData.p4, startPointData.p1
                ) + PointDistanceUtils.distanceBetweenPoints(
                    endPointData.p4, endPointData.p1
                )
                //累计已统计的字数
                count += 2
            } else {
                //头部只到行尾
                //中间每行都要横向连接
                //最后到结束点
                val startIndex = startPointData.lineIndex
                val endIndex = endPointData.lineIndex
                //遍历从起始行到结束行，包含起始和结束行
                for (i in startIndex..endIndex) {
                    val tempLineTextData = ocrLineTextDataList[i]
                    if (i == startIndex) {
                        //头部
                        linkPath.moveTo(startPointData.p4.x, startPointData.p4.y)
                        linkPath.lineTo(
                            tempLineTextData.lineTextBoundData.p3.x,
                            tempLineTextData.lineTextBoundData.p3.y
                        )
                    } else if (i == endIndex) {
                        //尾部
                        linkPath.moveTo(
                            tempLineTextData.lineTextBoundData.p4.x,
                            tempLineTextData.lineTextBoundData.p4.y
                        )
                        linkPath.lineTo(endPointData.p3.x, endPointData.p3.y)
                    } else {
                        //中间行
                        linkPath.moveTo(
                            tempLineTextData.lineTextBoundData.p4.x,
                            tempLineTextData.lineTextBoundData.p4.y
                        )
                        linkPath.lineTo(
                            tempLineTextData.lineTextBoundData.p3.x,
                            tempLineTextData.lineTextBoundData.p3.y
                        )
                    }
                }
            }
        }
        // Only single-line links add heights. Example: left-edge heights 30, 30, 90 and 90 give
        // 240/4/30 = 2; an average height of 15 would give 0.5, which is raised to 1.
        if (totalLength > 0 && count > 0) {
            // 平均高度的1/30作为内边距，限制在1到6之间
            singleLinePadding = totalLength / count / 30
            if (singleLinePadding < 1) {
                singleLinePadding = 1f
            }
            if (singleLinePadding > 6) {
                singleLinePadding = 6f
            }
        }
        if (debug) {
            allPath.reset()
            ocrLineTextDataList.forEach {
                allPath.addPath(it.lineTextBoundData.path)
                it.wordTextDataList.forEach { wordTextPoint ->
                    allPath.addPath(wordTextPoint.path)
                }
            }
        }
    }

    /**
     * The range start..end is inclusive, and a link whose start exceeds its end adds nothing.
     */
    private fun createTextIndex() {
        allWrapLineTextIndexes.clear()
        linkTextList.forEachIndexed { index, linkTextData ->
            if (skippedLinkIndexSet.contains(index)) return@forEachIndexed
            for (wrapIndex in linkTextData.startIndex..linkTextData.endIndex) {
                allWrapLineTextIndexes.add(wrapIndex)
            }
        }
    }

    /**
     * Appends one rounded outline for pointData to path. The quad is grown by a fixed 6 pixels,
     * and each corner is then replaced by a quadratic curve whose control point is the grown
     * corner. Example: a grown 120 by 36 box gives radius min(120, 36)/6 = 6, so the straight top
     * part runs from 6 past p1 to 6 before p2.
     */
    private fun createPathData(pointData: TextPointData, path: Path) {
        val padding = 6

        // 按padding向外扩充四边形的四个顶点
        val newPoints = computePoints(
            pointData.p1, pointData.p2, pointData.p3,
            pointData.p4, padding
        )
        val p1 = newPoints[0]
        val p2 = newPoints[1]
        val p3 = newPoints[2]
        val p4 = newPoints[3]
        //生成新的圆角
        tempPath.reset()
        tempPath.moveTo(p1.x, p1.y)
        tempPath.lineTo(p2.x, p2.y)
        tempPath.lineTo(p3.x, p3.y)
        tempPath.lineTo(p4.x, p4.y)
        tempPath.close()

        val line1Length = PointDistanceUtils.distanceBetweenPoints(p1, p2)
        val line2Length = PointDistanceUtils.distanceBetweenPoints(p2, p3)
        val line3Length = PointDistanceUtils.distanceBetweenPoints(p3, p4)
        val line4Length = PointDistanceUtils.distanceBetweenPoints(p4, p1)
        //圆切点
        val radius: Float = min(line1Length, line2Length) / 6
        // Walking the closed quad from p1, the measured distance reaches p2, p3 and p4 after the
        // cumulative edge lengths, so the points one radius before and after each corner can be
        // read off.
        pathMeasure.setPath(tempPath, false)
        var distance = 0f
        val pos = FloatArray(2)

        //顶部
        pathMeasure.getPosTan(distance + radius, pos, null)
        val topStart = PointF(pos[0], pos[1])
        distance += line1Length
        pathMeasure.getPosTan(distance - radius, pos, null)
        val topEnd = PointF(pos[0], pos[1])

        //右边
        pathMeasure.getPosTan(distance + radius, pos, null)
        val rightStart = PointF(pos[0], pos[1])
        distance += line2Length
        pathMeasure.getPosTan(distance - radius, pos, null)
        val rightEnd = PointF(pos[0], pos[1])

        //底部
        pathMeasure.getPosTan(distance + radius, pos, null)
        val bottomStart = PointF(pos[0], pos[1])
        distance += line3Length
        pathMeasure.getPosTan(distance - radius, pos, null)
        val bottomEnd = PointF(pos[0], pos[1])

        //左边
        pathMeasure.getPosTan(distance + radius, pos, null)
        val leftStart = PointF(pos[0], pos[1])
        // The left edge ends at the full perimeter minus the radius, just before returning to p1.
        pathMeasure.getPosTan(distance + line4Length - radius, pos, null)
        val leftEnd = PointF(pos[0], pos[1])

        // Each straight part is followed by a curve around the next corner, ending back at
        // topStart, so the shape is closed without an explicit close.
        path.moveTo(topStart.x, topStart.y)
        path.lineTo(topEnd.x, topEnd.y)
        path.quadTo(p2.x, p2.y, rightStart.x, rightStart.y)
        path.lineTo(rightEnd.x, rightEnd.y)
        path.quadTo(p3.x, p3.y, bottomStart.x, bottomStart.y)
        path.lineTo(bottomEnd.x, bottomEnd.y)
        path.quadTo(p4.x, p4.y, leftStart.x, leftStart.y)
        path.lineTo(leftEnd.x, leftEnd.y)
        path.quadTo(p1.x, p1.y, topStart.x, topStart.y)
    }

    /**
     * Linear scan; returns the first line whose inclusive text index range holds textIndex, or
     * null.
     */
    fun findLine(textIndex: Int): LineTextData? {
        ocrLineTextDataList.forEach { line ->
            if (textIndex in line.startTextIndex..line.endTextIndex) {
                return line
            }
        }
        return null
    }

    /**
     * The argument is matched against each link's inclusive startIndex..endIndex range; the first
     * matching link wins.
     */
    fun findLinkText(lineIndex: Int): LinkTextData? {
        linkTextList.forEach { link ->
            if (lineIndex in link.startIndex..link.endIndex) {
                return link
            }
        }
        return null
    }

    /**
     * Measures each line by its top edge from p1 to p2 and keeps the first strictly longest one;
     * when every length is 0, the first line is returned.
     */
    fun findLongestLinePoint(): TextPointData? {
        if (ocrLineTextDataList.isEmpty()) {
            SuperTextLogger.error("SuperTextData", "ocrLineTextDataList size = ${ocrLineTextDataList.size}")
            return null
        }
        var maxLength = 0f
        var maxLinePointData = ocrLineTextDataList[0].lineTextBoundData
        for (ocrLine in ocrLineTextDataList) {
            val boundData = ocrLine.lineTextBoundData
            val length = PointDistanceUtils.distanceBetweenPoints(
                boundData.p1, boundData.p2
            )
            if (length > maxLength) {
                maxLength = length
                maxLinePointData = boundData
            }
        }
        return maxLinePointData
    }

    fun getPointData(textIndex: Int): TextPointData? {
        return mPointDataMap[textIndex]
    }

    fun isWrapIndex(textIndex: Int): Boolean {
        return allWrapLineTextIndexes.contains(textIndex)
    }

    fun clearSelection() {
        selectionPath.reset()
        selectedElements.clear()
    }

    fun updateSelection(data: TextSwipeData) {
        selectionPath.reset()
        selectedElements.clear()
        if (data.startLine < 0 || data.endLine < 0 ||
            data.startText < 0 || data.endText < 0
        ) {
            return
        }
        val minY = min(data.startLine, data.endLine)
        val maxY = max(data.startLine, data.endLine)
        for (y in minY..maxY) {
            if (y in (minY + 1) until maxY) {
                selectionPath.addPath(ocrLineTextDataList[y].lineTextBoundData.path)
                selectedElements.add(ocrLineTextDataList[y].lineTextBoundData)
            } else {
                for (wordTextData in ocrLineTextDataList[y].wordTextDataList) {
                    if (wordTextData.textIndex >= min(
                            data.startText, data.endText
                        ) && wordTextData.textIndex <= max(
                            data.startText, data.endText
                        )
                    ) {
                        selectionPath.addPath(wordTextData.path)
                        selectedElements.add(wordTextData)
                    }
                }
            }

        }
    }

    fun getAllPath(): Path {
        return allPath
    }

    /**
     * 根据文本索引，获取对应范围文本
     */
    fun getTextBetweenIndex(startTextIndex: Int, endTextIndex: Int): String {
        // Indexes with no word contribute nothing, and a start above the end returns an empty
        // string.
        val sb = StringBuilder()
        for (i in startTextIndex..endTextIndex) {
            sb.append(mPointDataMap[i]?.text ?: "")
        }
        return sb.toString()
    }

    override fun toString(): String {
        return "SuperTextData(allTextString=$allTextString, allFormatTextString=$allFormatTextString, wrapIndexSet=$wrapIndexSet, ocrLineTextDataList=$ocrLineTextDataList, linkTextList=$linkTextList, maxLineLength=$maxLineLength, debug=$debug)"
    }

    /**
     * Equality and hash use only the constructor inputs, not the derived paths or the selection.
     */
    override fun hashCode(): Int {
        var result = allTextString.hashCode()
        result = 31 * result + allFormatTextString.hashCode()
        result = 31 * result + wrapIndexSet.hashCode()
        result = 31 * result + ocrLineTextDataList.hashCode()
        result = 31 * result + linkTextList.hashCode()
        result = 31 * result + maxLineLength.hashCode()
        result = 31 * result + debug.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SuperTextData) return false

        if (allTextString != other.allTextString) return false
        if (allFormatTextString != other.allFormatTextString) return false
        if (wrapIndexSet != other.wrapIndexSet) return false
        if (ocrLineTextDataList != other.ocrLineTextDataList) return false
        if (linkTextList != other.linkTextList) return false
        if (maxLineLength != other.maxLineLength) return false
        if (debug != other.debug) return false

        return true
    }
}
