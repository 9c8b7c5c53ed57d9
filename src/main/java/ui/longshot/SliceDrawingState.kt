package ui.longshot

/**
 * Drawing state shared between a slice and its snapshots: a slice in use is not recycled.
 */
interface SliceDrawingState {
    var hasCachedSnapshot: Boolean
    var isPreviewDrawing: Boolean
}
