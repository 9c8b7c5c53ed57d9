/*
 * Holds a shared array of four single-bit masks for graphics code.
 */
package com.oplus.screenshot.common.graphics

interface GraphicsConstants {
    companion object {
        val BITS: IntArray = intArrayOf(0x01, 0x02, 0x04, 0x08)
    }
}
