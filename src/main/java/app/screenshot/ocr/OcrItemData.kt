/*
 * Wraps one recognised item with paragraph, row and index positions, each -1 until assigned.
 */
package app.screenshot.ocr

import g3.a_2

class OcrItemData(var item: a_2) {
    var paragraphId = -1
    var rowId = -1
    var index = -1
    override fun toString(): String {
        return "pId=${this.paragraphId}, rId=${this.rowId}, item=(${item.h}, ${item.b})"
    }
}
