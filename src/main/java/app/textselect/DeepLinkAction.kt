package app.textselect

/**
 * Actions picked from the menu of a link found in recognised text.
 */
enum class DeepLinkAction {
    CALL_PHONE_NUMBER,
    SMS_PHONE_NUMBER,
    SAVE_PHONE_NUMBER,
    COPY_PHONE_NUMBER,
    SEND_EMAIL,
    SAVE_EMAIL_ADDRESS,
    COPY_EMAIL_ADDRESS,
    OPEN_URL,
    SAVE_URL,
    COPY_URL,
    OPEN_URL_IN_ZOOM,
    NAVIGATE_TO,
    SEND_ADDRESS_TO_CAR,
    COPY_ADDRESS,
}
