package menu

/**
 * Click on a custom item of the text tool bar.
 */
interface MenuClickListener {
    fun onClick()
}
