/*
 * Builds the unavailable-slice text only when invoked, usually for lazy logging.
 */
package app.merge

import ui.longshot.Layered

class UnavailableSliceMessage(private val slice: Layered) : () -> String {
    override fun invoke() = "unavailable slice: $slice"
}
