/*
 * Lets canvases request tagged redraws; the default type is 1, and invalidateCanvas uses 6.
 */
package app.mosaic

interface InvalidateRequester {
	fun requestInvalidate(tag: String?, type: Int = 1)
}

fun InvalidateRequester.invalidateCanvas(tag: String) = requestInvalidate(tag, 6)
