/*
 * Holds one recognised text line: its index, text range, bounding points, per-word points, text,
 * and the paragraph and row it belongs to.
 */
package app.screenshot.ocr

import java.util.ArrayList

data class LineTextData(
        var lineIndex: Int,
        var startTextIndex: Int,
        var endTextIndex: Int,
        val boundPointData: TextPointData,
        val textPointDataList: ArrayList<TextPointData>,
        val text: String,
        var paragraphId:Int,
        var rowId:Int
) {
    /**
     * These getters return the same objects as boundPointData and textPointDataList, not copies.
     */
    val lineTextBoundData get() = boundPointData
    val wordTextDataList get() = textPointDataList

    /**
     * The banner has no trailing newline, so lineIndex is printed on the same line as it.
     */
    override fun toString(): String {
        return "============ line text data ===========" +
                "lineIndex=$lineIndex\n" +
                "startTextIndex=$startTextIndex\n" +
                "endTextIndex=$endTextIndex\n" +
                "text='$text'\n" +
                "paragraphId=$paragraphId\n" +
                "rowId=$rowId\n" +
                "\n"
    }
}
