package ui.longshot

interface Lifecycle {
    fun show()
    fun setLevel(offset: Int)
    fun hide()
}
