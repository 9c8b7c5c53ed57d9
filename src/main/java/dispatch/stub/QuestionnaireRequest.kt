/*
 * Enumerates questionnaire requests; each function id is the questionnaire module's code base plus
 * the entry's ordinal.
 */
package dispatch.stub

import app.modules.ModuleId

@Suppress("EnumEntryName", "SpellCheckingInspection")
enum class QuestionnaireRequest {
    REQUEST_CHECK_STATE,
    REQUEST_SHOW,
    REQUEST_SYNC,
    REQUEST_DISMISS,
    ;

    val functionId = ModuleId.QUESTIONNAIRE.codeBase + ordinal
}
