/*
 * Binds GestureCanvas to ScreenshotEditor info and adds no behaviour of its own.
 */
package app.mosaic

import android.content.Context
import app.editor.ScreenshotEditor

@Suppress("VariableMaxLength")
open class CanvasProxy(
    context: Context
) : GestureCanvas<ScreenshotEditor>(context)
