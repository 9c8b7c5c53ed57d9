/*
 * Numbers guide bridge operations from the EDITOR_PRIVACY code base upward.
 */
package guide.bridge

import app.modules.ModuleId

enum class GuideFunctionId {
    GET_CLIENT,
    GET_PRIVACY_AUTO_VIEW,
    GET_ITEM,
    GET_ANIM,
    GET_CANVAS,
    CREATE_PANEL;

    /**
     * 注意，不要改变枚举的顺序，以免不同模块互相调用时ID会错乱。
     */
    val id: Int = ModuleId.EDITOR_PRIVACY.codeBase + ordinal
}
