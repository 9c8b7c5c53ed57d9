/*
 * Reads one of a Matrix's nine values; indexes outside 0..8 yield 0.
 */
package app.ocr4

import android.graphics.Matrix

fun Matrix.getMatrixValue(index: Int): Float {
    if (index !in 0 until 9) {
        return 0f
    }
    val matrixValue = FloatArray(9)
    getValues(matrixValue)
    return matrixValue[index]
}
