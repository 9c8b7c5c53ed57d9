/*
 * Maps result codes to fixed messages, and falls back to a text that names the code.
 */
package config

/**
 * Result codes of the travel engine requests and their messages.
 */
object StatusCodes {
    private val MESSAGES = mapOf(
        99 to "success",
        4 to "car not supported",
        6 to "navigate with the phone",
        -1 to "request failed",
        -1000 to "travel engine service not connected",
        -1002 to "navigation feature not available",
        -1004 to "car service not installed",
    )

    /**
     * A code absent from MESSAGES, for example 5, gives "unknown code 5"; message returns the same
     * text.
     */
    @JvmStatic
    fun getMessage(code: Int): String = MESSAGES[code] ?: "unknown code $code"

    @JvmStatic
    fun message(code: Int): String = getMessage(code)
}
