/*
 * A successful Result: getOrElse ignores the fallback, and onFailure never runs its callback.
 */
package app.result

class Success<T>(private val value: T) : app.result.Result<T> {

    override fun getOrElse(block: (Throwable) -> T): T = value

    override fun onFailure(block: (Throwable) -> Unit): Result<T> = this
}
