/*
 * Holds one pinch-scale step: its focus point and scale factor.
 */
package app.gesture

data class ScaleData(val focusX: Float, val focusY: Float, val scaleFactor: Float)
