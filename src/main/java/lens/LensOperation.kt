/*
 * Gives each lens operation a code equal to the module base plus its ordinal.
 */
package lens

import app.modules.ModuleId

internal enum class LensOperation {
    LOAD_LENS,
    RELEASE_LENS,
    CHECK_READY_STATE,
    LAUNCH_TRANSLATOR,
    ;
    /**
     * Codes follow declaration order, so LAUNCH_TRANSLATOR is base + 3. Reordering or inserting
     * entries shifts every later code.
     */
    val code: Int = ModuleId.LENS_IN_SCREENSHOT.codeBase + this.ordinal
}
