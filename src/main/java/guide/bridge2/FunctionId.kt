/*
 * Gives each bridge function an id of the editor toolkit code base plus its ordinal, so entry
 * order matters.
 */
package guide.bridge2

import app.modules.ModuleId

internal enum class FunctionId {
    CREATE_PAINT,
    CREATE_TOOLKIT,
    GET_ITEM,
    GET_MENU_STYLE,
    UPDATE_INFO;

    val id = ModuleId.EDITOR_TOOLKIT.codeBase + ordinal
}
