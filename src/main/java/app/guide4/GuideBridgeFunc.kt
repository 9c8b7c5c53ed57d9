/*
 * Guide bridge function ids, each the module base plus ordinal, so CANCEL_NOTIFY is base + 2.
 */
package app.guide4

import app.modules.ModuleId

enum class GuideBridgeFunc {
    GET_GUIDE_VIEW,

    SET_GUIDE_STATE,

    CANCEL_NOTIFY,

    GET_CAPTURE_GUIDE_PANEL,

    GET_PENCIL_GUIDE_PANEL,

    ;
    val funcId: Int = ModuleId.GUIDE_BRIDGE.codeBase + ordinal
}
