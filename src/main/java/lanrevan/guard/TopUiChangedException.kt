/*
 * An IllegalStateException subtype thrown by the top-UI guard, with a message only.
 */
package lanrevan.guard

class TopUiChangedException(message: String) : IllegalStateException(message)
