/*
 * Models one menu entry: fixed identity and resource ids, a mutable MenuStateData, and optional
 * links to child entries, a parent entry and a PanelActions view. getTalkBackRes picks the
 * accessibility text resource from the two description ids and the current selection. Equality and
 * hashing cover identity, resources, talkback ids and state, but not useMonetColor, children,
 * parent or menuView.
 */
package app.menu

import app.overlay.LayerState
import com.oplus.screenshot.editor.menu.PanelActions

class MenuItemData(
    val name: String,
    val type: Int,
    val strRes: Int = 0,
    val imgRes: Int = 0,
    val isSelectable: Boolean = true,
    val selectDesc: Int = 0,
    val unselectDesc: Int = 0,
    stateData: MenuStateData = MenuStateData(),
    val useMonetColor: Boolean = false,
) : LayerState {

    /**
     * Each instance gets its own MenuStateData unless one is passed in. A passed-in object may be
     * shared, so changes to its flags show up in every item holding it.
     */
    var state: MenuStateData = stateData
    val selectedTalkBack: Int
        get() = selectDesc
    val unselectedTalkBack: Int
        get() = unselectDesc

    var children: List<MenuItemData>? = null
    var menuView: PanelActions? = null
    var parent: MenuItemData? = null

    /**
     * Zero means no resource. With selectDesc 0 the label strRes is used. With only selectDesc
     * set, that id is used whatever the state. With both set, selectDesc is returned for menu
     * items or selected entries and unselectDesc otherwise.
     */
    fun getTalkBackRes(isMenuItem: Boolean = false) = if (selectedTalkBack == 0) {
        strRes
    } else if (unselectedTalkBack == 0) {
        selectedTalkBack
    } else {
        if (isMenuItem || state.isSelect) {
            selectedTalkBack
        } else {
            unselectedTalkBack
        }
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is MenuItemData) {
            return false
        }
        if (name != other.name) {
            return false
        }
        if (type != other.type) {
            return false
        }
        if (strRes != other.strRes) {
            return false
        }
        if (imgRes != other.imgRes) {
            return false
        }
        if (isSelectable != other.isSelectable) {
            return false
        }
        if (selectedTalkBack != other.selectedTalkBack) {
            return false
        }
        if (unselectedTalkBack != other.unselectedTalkBack) {
            return false
        }
        // State is compared by value. Toggling its flags changes equality and hashCode, so a
        // hashed collection holding this item no longer finds it under the old hash.
        if (state != other.state) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + strRes.hashCode()
        result = 31 * result + imgRes.hashCode()
        result = 31 * result + isSelectable.hashCode()
        result = 31 * result + selectedTalkBack.hashCode()
        result = 31 * result + unselectedTalkBack.hashCode()
        result = 31 * result + state.hashCode()
        return result
    }

    override fun toString(): String {
        return "MenuItemData(name=$name, type=$type, strRes=$strRes, imgRes=$imgRes, " +
            "isSelectable=$isSelectable, selectedTalkBack=$selectedTalkBack, " +
            "unselectedTalkBack=$unselectedTalkBack, state=$state)"
    }
}
