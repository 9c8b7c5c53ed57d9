package app.result

/** The outcome of a call: [Success] or [Failure]. */
typealias Outcome<T> = Result<T>
