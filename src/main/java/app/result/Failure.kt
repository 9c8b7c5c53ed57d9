package app.result

class Failure<T>(private val caught: Throwable) : app.result.Result<T> {

    override fun getOrElse(block: (Throwable) -> T): T = block.invoke(caught)
}
