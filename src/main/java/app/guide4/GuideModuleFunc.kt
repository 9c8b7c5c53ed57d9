/*
 * Guide module function ids as base + ordinal; TEACH_SCREEN_START is base + 2, so reordering
 * shifts ids.
 */
package app.guide4

import app.modules.ModuleId

enum class GuideModuleFunc {
    TEACH_STEP_SUCCESS,
    TEACH_STEP_FAIL,
    TEACH_SCREEN_START,
    ;
    val funcId: Int = ModuleId.GUIDE_MODULE.codeBase + ordinal
}
