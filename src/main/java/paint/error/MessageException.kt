/*
 * Exception that carries only a message string, with no cause.
 */
package paint.error

class MessageException(message: String) : Exception(message)
