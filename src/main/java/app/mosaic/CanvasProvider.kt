/*
 * Exposes the current editor info, or null, together with redraw requests.
 */
package app.mosaic

import app.editor.BaseEditorInfo

interface CanvasProvider<T : BaseEditorInfo>: InvalidateRequester {
	fun getInfo(): T?
}
