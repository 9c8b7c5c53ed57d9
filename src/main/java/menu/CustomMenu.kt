/*
 * Immutable holder for a menu item's id, text resource, order and click listener, with value
 * equality and hashing over all four fields.
 */
package menu

class CustomMenu(menuId: Int, menuTextRes: Int, menuOrder: Int, menuClickListener: MenuClickListener) {
    val menuId: Int
    val menuTextRes: Int
    val menuOrder: Int
    val menuClickListener: MenuClickListener

    init {
        this.menuId = menuId
        this.menuTextRes = menuTextRes
        this.menuOrder = menuOrder
        this.menuClickListener = menuClickListener
    }

    /**
     * Two menus are equal only when all four fields match, and the listener is compared through
     * its own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CustomMenu) return false
        if (menuId != other.menuId) return false
        if (menuTextRes != other.menuTextRes) return false
        if (menuOrder != other.menuOrder) return false
        if (menuClickListener != other.menuClickListener) return false
        return true
    }

    override fun hashCode(): Int {
        // Each Int hashes to itself. For id 1, text 2 and order 3, this gives ((1*31+2)*31+3)*31 =
        // 31806 plus the listener's hash, wrapping on overflow.
        var result = menuId.hashCode()
        result = 31 * result + menuTextRes.hashCode()
        result = 31 * result + menuOrder.hashCode()
        result = 31 * result + menuClickListener.hashCode()
        return result
    }

    override fun toString(): String {
        return "CustomMenu(" +
            "menuId=" + menuId + ", " +
            "menuTextRes=" + menuTextRes + ", " +
            "menuOrder=" + menuOrder + ", " +
            "menuClickListener=" + menuClickListener + ")"
    }
}
