/*
 * A sealed result type: callers get values through getOrElse and react to errors through
 * onFailure.
 */
package app.result

sealed interface Result<T> {

    fun getOrElse(block: (Throwable) -> T): T

    fun onFailure(block: (Throwable) -> Unit): Result<T>
}
