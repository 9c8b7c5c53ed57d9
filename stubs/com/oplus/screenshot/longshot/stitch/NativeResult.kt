// Stand-in for the result holder of the longshot native stitch library (not in the tree).
package com.oplus.screenshot.longshot.stitch

class NativeResult {
    /** Rows of the current image that repeat the bottom of the last one (0: no match). */
    @JvmField
    var dup: Int = 0
}
