package paint.error

/** A scroll capture reached its most tiles. */
class CaptureLimitException(message: String) : Exception(message)
