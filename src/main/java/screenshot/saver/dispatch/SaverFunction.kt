/*
 * Each saver function's code is the module code base plus its ordinal, so reordering entries
 * changes codes.
 */
package screenshot.saver.dispatch

import app.modules.ModuleId

internal enum class SaverFunction{
    START_SAVE,
    STORE_CAPTURE,
    DELETE_CAPTURE,
    OBTAIN_CAPTURE_TIME;

    val code:Int = ModuleId.SCREENSHOT_SAVER.codeBase + ordinal
}
