/*
 * Keeps a recognition result together with its text and an index. The text is either given by the
 * caller or, with the two-argument constructor, built from the result's block list. A null result
 * or a missing list yields an empty string.
 */
package app.screenshot.ocr

import g3.b_2

class OcrResultText {
    var ocrResult: b_2
    private var text = ""
    var index = -1

    constructor(ocrResult: b_2, index: Int) {
        this.ocrResult = ocrResult
        text = defaultText()
        this.index = index
    }

    constructor(ocrResult: b_2, text: String, index: Int) {
        this.ocrResult = ocrResult
        this.text = text
        this.index = index
    }

    /**
     * Entries are joined with single spaces, and a newline follows any entry whose i equals 1. For
     * example, entries "Hi" (i=0), "there" (i=1) and "Bob" give "Hi there \nBob".
     */
    private fun buildText(ocrResult: b_2?): String {
        val sb = StringBuilder()
        val result = ocrResult ?: return ""
        val blockList = result.b ?: return ""
        blockList.forEach {
            // The last block gets no trailing space.
            if (blockList[blockList.lastIndex] != it) {
                sb.append("${it.b} ")
            } else {
                sb.append(it.b)
            }
            if (it.i == 1) {
                sb.append("\n")
            }
        }
        return sb.toString()
    }

    private fun defaultText(): String {
        return buildText(ocrResult)
    }
}
