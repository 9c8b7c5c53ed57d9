/*
 * Holds the mutable on/off flags of a menu entry: selected, clickable, enabled, shown, loading and
 * repeat. Value-based equals and hashCode over all six flags let MenuItemData compare states by
 * content.
 */
package app.menu

class MenuStateData (
    var isSelect: Boolean = false,
    var clickable: Boolean = true,
    var isEnabled: Boolean = true,
    var isShow: Boolean = true,
    var isLoading: Boolean = false,
    var repeat: Boolean = false
) {

    /**
     * This is a read-write alias of isSelect; writing either one changes the same flag.
     */
    var isSelectState: Boolean
        get() = isSelect
        set(value) {
            isSelect = value
        }
    /**
     * These are read-only views of isEnabled and isLoading; changes go through the underlying
     * vars.
     */
    val isEnabledState: Boolean
        get() = isEnabled
    val isLoadingState: Boolean
        get() = isLoading

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MenuStateData) return false

        if (isSelect != other.isSelect) return false
        if (clickable != other.clickable) return false
        if (isEnabled != other.isEnabled) return false
        if (isShow != other.isShow) return false
        if (isLoading != other.isLoading) return false
        if (repeat != other.repeat) return false

        return true
    }

    override fun hashCode(): Int {
        var result = isSelect.hashCode()
        result = 31 * result + clickable.hashCode()
        result = 31 * result + isEnabled.hashCode()
        result = 31 * result + isShow.hashCode()
        result = 31 * result + isLoading.hashCode()
        result = 31 * result + repeat.hashCode()
        return result
    }

    override fun toString(): String {
        return "MenuStateData(isSelect=$isSelect, clickable=$clickable, " +
            "isEnabled=$isEnabled, isShow=$isShow, " +
            "isLoading=$isLoading, repeat=$repeat)"
    }
}
