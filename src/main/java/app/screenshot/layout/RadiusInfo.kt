/*
 * Pairs a corner radius with a weight, as built by RoundCornerProvider.
 */
package app.screenshot.layout

data class RadiusInfo(val radius: Float, val weight: Float)
