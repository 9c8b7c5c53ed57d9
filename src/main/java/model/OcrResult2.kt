package model

/**
 * Text recognised in an image: its angle and one block a text line.
 */
class OcrResult2 {
    var angle: Int = 0
    var blocks: Array<BlockInfo?>? = null
}
