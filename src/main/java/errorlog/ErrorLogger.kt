package errorlog

/**
 * Switch of the error log collection.
 */
object ErrorLogger {
    @Volatile
    var isEnabled: Boolean = false
        private set

    @JvmStatic
    fun setEnabled(enabled: Boolean) {
        isEnabled = enabled
    }
}
