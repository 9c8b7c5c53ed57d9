/*
 * Guide editor function ids as base + ordinal, so GET_GUIDE_EDITOR_RECT is base + 1.
 */
package app.guide4

import app.modules.ModuleId

enum class GuideEditorFunc {
    GET_GUIDE_VIEW,

    GET_GUIDE_EDITOR_RECT,
    ;

    val funcId: Int = ModuleId.GUIDE_EDITOR.codeBase + ordinal
}
