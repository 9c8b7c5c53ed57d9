/*
 * A failed Result: getOrElse turns the stored Throwable into a fallback value, and onFailure runs
 * its callback and returns this for chaining.
 */
package app.result

class Failure<T>(private val caught: Throwable) : app.result.Result<T> {

    override fun getOrElse(block: (Throwable) -> T): T = block.invoke(caught)

    override fun onFailure(block: (Throwable) -> Unit): Result<T> {
        block(caught)
        return this
    }
}
