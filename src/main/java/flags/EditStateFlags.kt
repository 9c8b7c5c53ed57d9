package flags

/** Whether the editor opened from the floating preview, and whether the preview is gone. */
object EditStateFlags {
    @Volatile
    var isEditStarted = false
        private set

    @Volatile
    var isFloatDismissed = false
        private set

    fun setEditStarted(started: Boolean) {
        isEditStarted = started
    }

    fun setFloatDismissed(dismissed: Boolean) {
        isFloatDismissed = dismissed
    }
}
