/*
 * An IllegalStateException subtype that always carries a message and a cause.
 */
package lanrevan.guard

class LanreVanStateException(message: String, cause: Throwable) : IllegalStateException(message, cause)
