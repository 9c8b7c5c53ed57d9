/*
 * Receives paint and mask colour changes and lasso path resets, plus redraws.
 */
package app.mosaic

interface CanvasStyleListener: InvalidateRequester {
	fun setPaintColor(color: Int)

	fun setMaskColor(color: Int)

	fun resetPath()
}
