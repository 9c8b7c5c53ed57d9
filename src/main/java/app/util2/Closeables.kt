/*
 * Closes a nullable resource and adds any close failure to a pending throwable as suppressed.
 */
package app.util2

fun AutoCloseable?.closeWithSuppressed(throwable: Throwable?) {
    if (throwable == null) {
        this?.close()
    } else {
        try {
            this?.close()
        } catch (e: Throwable) {
            throwable.addSuppressed(e)
        }
    }
}
