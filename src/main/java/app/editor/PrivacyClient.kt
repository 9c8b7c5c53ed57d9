package app.editor

/**
 * The automatic privacy mosaic of an editing session, as the editor's actions drive it.
 */
interface PrivacyClient {
    /** Looks for sensitive regions of the current image again. */
    fun refresh(info: ScreenshotEditor)

    /** Whether the privacy result may be kept with the saved image. */
    fun setPrivacy(enabled: Boolean)
}
