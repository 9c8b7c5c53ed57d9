/*
 * Turns a path type code into a name for logs, and any code not listed here gives UNKNOWN.
 */
package app.editor

object PathTypeNames {

    /**
     * Codes must match exactly, so a combined value such as 0x402 or 0x404, which is 0x406, gives
     * UNKNOWN.
     */
    fun getName(pathType: Int): String {
        return when (pathType) {
            0x402 -> "rectMosaic"
            0x404 -> "blurMosaic"
            0x408 -> "circleMosaic"
            0x410 -> "dartsStickerMosaic"
            0x420 -> "speckleStickerMosaic"

            0x1000 -> "cropStyleRect"
            0x1001 -> "cropStyleOval"
            0x1002 -> "cropStyleLasso"
            0x10000 -> "PATH_CROP_FINISH"

            0x808 -> "PATH_TYPE_PAINT_BALL_PEN"
            0x810 -> "PATH_TYPE_PAINT_PEN"
            0x820 -> "PATH_TYPE_PAINT_PENCIL"
            0x840 -> "PATH_TYPE_PAINT_MARK"
            0 -> "PATH_NONE"
            else -> "UNKNOWN"
        }
    }
}
