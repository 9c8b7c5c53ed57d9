package ui.longshot

interface Toggleable {
    fun setSelected(selected: Boolean)
    fun setLocked(locked: Boolean)
    val isSelected: Boolean
    val isLocked: Boolean
}
