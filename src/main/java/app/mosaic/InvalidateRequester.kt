package app.mosaic

interface InvalidateRequester {
	fun requestInvalidate(tag: String?, type: Int = 1)
}
