package scroll

/**
 * The part of the stitched page a save keeps, as SaveTrimPiece builds it (top, bottom, width,
 * height); the merge and the save read the top offset as trimBottom and the kept height as trimTop.
 */
data class ScrollTrimData(val trimBottom: Int, val bottom: Int, val width: Int, val trimTop: Int)
