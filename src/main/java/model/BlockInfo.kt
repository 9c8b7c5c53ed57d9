package model

/**
 * One recognised text line: its text and the corner points of its box (x0, y0 ... x3, y3).
 */
class BlockInfo {
    var content: String? = null
    var box: DoubleArray? = null
}
